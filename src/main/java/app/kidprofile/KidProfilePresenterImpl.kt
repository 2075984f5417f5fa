/*
 * Shows one kid's profile. start reloads the kid by the id in preferences and hands the name, long
 * birth date and gender label to the view. editKid passes the kid as data to the edit screen.
 * deleteKid asks the view to confirm, then removes the kid and returns to the main screen. start
 * must run before edit or delete can see a kid.
 */
package app.kidprofile

import android.content.Context
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import mvp.base.BasePresenter
import org.redcross.babysitting.R

class KidProfilePresenterImpl(
        private var view: KidProfileView,
        private val preferences: PreferenceStore,
        private val courses: Courses,
        private val guardedKids: GuardedKids,
        private val utils : DateBitmapHelper,
        private val context: Context
) : BasePresenter<KidProfileView, KidProfilePresenter>(),
    KidProfilePresenter {

    /**
     * Readable from outside, but set only by start.
     */
    var kid: GuardedKid? = null
        private set

    val kidView: KidProfileView
        get() = view

    override fun goBack() {
        kidView.navigateTo("back")
    }


    /**
     * Navigates to Edit Guarded Kid View
     */
    override fun editKid() {
        // Does nothing when no kid is loaded.
        kid?.let {
            kidView.navigateTo("kid_profile_edit_view", guardedKids.kidToData(it))
        }
    }

    override fun start() {
        // The kid is looked up again from the stored id on every start. It stays null if no kid
        // matches.
        kid = guardedKids.findById(preferences.kidId)
        // The current location is stored before the profile is drawn.
        preferences.setCurrentLocation("kid_profile_view")

        // Show current kid:
        val kidsName: String = kid?.name ?: "unknown"
        // An empty date is shown when formatting yields null.
        val kidsBirthDate: String = utils.formatLongDate(kid?.dateOfBirth) ?: ""
        // A missing kid or a null gender shows the girl label, since only true selects boy.
        val kidsGender = context.getString(if (kid?.male == true) R.string.CHILD_GENDER_BOY else R.string.CHILD_GENDER_GIRL)

        kidView.showKidProfile(kidsName, kidsBirthDate, kidsGender)
    }

    override fun deleteKid() {
        // When no kid is loaded, the confirmation shows "unknown" as the name.
        val name = kid?.name ?: "unknown"
        kidView.confirmDelete(name) {
            // Runs only after the user confirms. It reads kid at that moment, which may be null.
            guardedKids.remove(kid)
            kidView.navigateTo("main_view")
        }
    }

}
