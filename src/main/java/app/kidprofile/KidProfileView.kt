/*
 * The view contract for a kid's profile: show the formatted name, birth date and gender, confirm a
 * deletion, and navigate. The view only calls onConfirmed; the presenter's callback does the
 * removal and navigation.
 */
package app.kidprofile

import mvp.base.BaseView
import mvp.base.Navigator

interface KidProfileView : BaseView<KidProfilePresenter>, Navigator {

    /**
     * Receives display-ready strings. The name is "unknown" and the birth date is empty when no
     * kid was found.
     */
    fun showKidProfile(kidsName: String,
                       kidsBirthDate: String,
                       kidsGender: String)

    /**
     * Asks the user to confirm deleting a kid.
     * @param kidsName The name of kid for which the confirmation message is displayed.
     * @param onConfirmed is a function called if delete was confirmed.
     */
    fun confirmDelete(kidsName : String, onConfirmed : () -> Unit)
}
