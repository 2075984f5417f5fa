/*
 * Checks that push messages become notifications only while the push setting is on. Each
 * notification's content intent must open the link-navigation screen with the message's link under
 * LINK_KEY. receive builds a fresh service each time and hands it a RemoteMessage made from the
 * given data pairs. notifications reads back whatever the notification manager has posted.
 */
package pass

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.syrinex.push.PushListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {


    // The app never writes the setting: it is set in the app's preferences file.
    private fun pushes(on: Boolean) =
        app.getSharedPreferences("srk_preferences", Context.MODE_PRIVATE).edit().putBoolean("push_enabled", on).commit()

    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushListenerService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(*data)))

    /**
     * Read anew on each access, so it reflects every message received so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessageWithALinkPostsANotificationThatOpensTheLink() {
        pushes(true)
        receive("payload" to "Neues Quiz", "link" to "quiz/basics")
        // single fails unless exactly one notification was posted.
        val notification = notifications.single()
        assertEquals("Neues Quiz", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.syrinex.parts.link.LinkNavigationActivity", intent.component?.className)
        assertEquals("quiz/basics", intent.getStringExtra("LINK_KEY"))
    }

    @Test
    fun twoNotificationsEachOpenTheirOwnLink() {
        pushes(true)
        receive("payload" to "Quiz", "link" to "quiz/ages")
        Thread.sleep(5)                                   // a later millisecond: the app's clock gives its id
        receive("payload" to "Video", "link" to "dossier/hand_washing")
        // Compared as a set, so posting order is irrelevant; both links being present shows the
        // second notification did not replace the first.
        assertEquals(setOf("quiz/ages", "dossier/hand_washing"),
            notifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("LINK_KEY") }.toSet())
    }

    @Test
    fun whilePushesAreOffOrNeverSetAMessageShowsNoNotification() {
        // The first message arrives before the setting exists, the second after it is set to
        // false; neither may post anything.
        receive("payload" to "Neues Quiz", "link" to "quiz/basics")
        pushes(false)
        receive("payload" to "Neues Quiz", "link" to "quiz/basics")
        assertTrue(notifications.isEmpty())
    }
}
