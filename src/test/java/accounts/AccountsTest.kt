/*
 * Gives the account tests a shared toolkit: services come from the running app's container,
 * screens are built from intents and driven by view id, and accounts are created on the backend
 * through the real API. The UI helpers drain or wait on the main looper before a test reads
 * results. newAccount ends signed out, while signedIn ends signed in with a stored profile.
 */
package accounts

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.SrkApi
import app.di.koinContext
import app.learning.db.PreferenceStore
import com.syrinex.model.PostRewardsRequestData
import com.syrinex.model.SignInRequestData
import com.syrinex.model.SignUpRequestData
import com.syrinex.model.UpdateUserRequestData
import di.instance.InstanceRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.util.UUID

/** What the account tests share: the app's own objects, its screens by their intents, and accounts on the backend. */
abstract class AccountsTest : AppTest() {

    /**
     * Both lookups go by type with an empty name and are evaluated again on every read, so they
     * use the container of the app started for the current test.
     */
    val preferences get() = app.koinContext.instanceRegistry.resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class))
    val api get() = app.koinContext.instanceRegistry.resolve<SrkApi>(InstanceRequest("", SrkApi::class))

    /** The intent the app's navigateTo builds for a screen under com.syrinex.parts. */
    fun screen(name: String, vararg extras: Pair<String, String>): Intent =
        Intent().setClassName(app, "com.syrinex.parts.$name").apply { extras.forEach { putExtra(it.first, it.second) } }

    /**
     * Loads the class named in the intent's component and runs setup, so the activity is created,
     * started and resumed before it is returned; an intent without a component fails here.
     */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the oldest intent this activity started that has not yet been popped, or returns null
     * when there is none.
     */
    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Drains the main looper so that work posted by the click has run before the test checks
        // anything.
        idle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    fun dialog(): Dialog {
        // The latest dialog ever shown counts, so a test that needs a later dialog must reset
        // ShadowDialog first.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Signs a new account up on the backend, with the given rewards; returns its email. */
    fun newAccount(password: String, vararg rewards: String): String {
        val email = "user-${UUID.randomUUID()}@example.org"
        // The sign-up token is stored before appendRewards so the rewards go to this account;
        // clearing it afterwards leaves the test signed out.
        preferences.setAuthToken(api.signUp(SignUpRequestData("test-device", email, password)).blockingGet().auth)
        if (rewards.isNotEmpty()) api.appendRewards(PostRewardsRequestData(rewards.toList())).blockingGet()
        preferences.setAuthToken(null)
        return email
    }

    /** A signed-in user, as the profile form leaves it. */
    fun signedIn(password: String = "secret123"): String {
        val email = newAccount(password)
        preferences.setAuthToken(api.logon(SignInRequestData("test-device", email, password)).blockingGet().auth)
        // The birthdate is sent as year, month and day digits, the 12th of May 1990, with Bern and
        // zip 3000, which are the values the profile and settings tests expect.
        preferences.setUser(api.updateUser(UpdateUserRequestData("Anna", "Muster", "19900512", email, "3000", "Bern")).blockingGet().user)
        return email
    }
}
