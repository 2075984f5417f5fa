/*
 * Opens the About screen the way Settings does, without extras, and checks that its organisation
 * link and its developer logo each start a browser view intent for their own address. next() pops
 * one started intent per click, so the two checks see them in order.
 */
package accounts

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutTest : AccountsTest() {

    @Test
    fun itsLinksOpenTheBrowser() {
        // Settings' FAQ entry opens "about_view" without extras.
        val about = open(screen("main.about.AboutActivity"))
        about.click(R.id.organisation_link)
        about.next()!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://www.organisation.example/de", it.dataString)
        }
        about.click(R.id.developer_logo)
        assertEquals("http://www.organisation.example/info", about.next()?.dataString)
    }
}
