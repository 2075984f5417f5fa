/*
 * Declares what the kid-profile edit screen must offer its presenter: setters for field values,
 * errors and button visibility, plus the gender and date pickers. User choices come back only
 * through the callbacks passed to the two show-picker methods.
 */
package app.kidprofileedit

import java.util.Calendar
import mvp.base.BaseView
import mvp.base.Navigator

/**
 * The presenter does all validation and reports results only through the setters below.
 */
interface KidProfileEditView : BaseView<KidProfileEditPresenter>, Navigator {

    /**
     * @param onGenderPicked Lambda function to be passed boolean value of user selection (true = boy, false = girl)
     */
    fun showGenderPicker(onGenderPicked: (Boolean?) -> Unit)

    /**
     * @param dateString String to display as birth date
     */
    fun showBirthDate(dateString: String?)

    fun setKidName(kidsName: String?)
    /**
     * True only for a new kid. Start sets add and delete visibility as opposites.
     */
    fun setAddVisible(visible: Boolean)
    fun clearErrors()
    fun setDateError(error: Boolean)
    /**
     * Each error setter gets true to show its error and false to clear it.
     */
    fun setNameError(error: Boolean)
    fun setDeleteVisible(enabled: Boolean)
    fun setGenderError(error: Boolean)
    /**
     * Takes a nullable value, matching the Boolean? that showGenderPicker hands to its callback.
     */
    fun setGenderSelected(male: Boolean?)


    /**
     * @param calendar Baseline date for picker. Birth date to display as default
     * @param minDate Earliest selectable date-time.
     * @param maxDate Latest selectable date-time.
     * @param onDatePicked Lambda function to be passed the selected date
     */
    fun showDatePicker(
            calendar: Calendar?,
            minDate: Long?,
            maxDate: Long?,
            onDatePicked: (Calendar) -> Unit)

    /**
     * Unlike setGenderSelected, this takes a plain Boolean, so it always sets a definite checked
     * state.
     */
    fun setMaleChecked(checked: Boolean)
}
