package app.di

import android.content.Context
import app.learning.db.PreferenceStore
import com.syrinex.SRKApp
import di.instance.InstanceRequest
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun theStartedAppResolvesItsPreferencesFromTheContainer() {
        val app = RuntimeEnvironment.getApplication() as SRKApp
        val preferences: PreferenceStore = app.getPreferences()
        assertSame(preferences, app.getPreferences())
        assertSame(app, app.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class)))
    }
}
