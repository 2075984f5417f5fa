/*
 * Backs the add and edit kid form. loadKid fills the fields from a JSON kid, or leaves them empty
 * for a new kid, and start then shows the add or delete controls. Name edits, gender picks and
 * date picks each store the value and re-run their own check, which sets or clears that field's
 * error. save clears all errors and stops at the first failed check. It then updates the existing
 * kid under its id, or adds a new one with a time-based id, and returns to the main screen.
 */
package app.kidprofileedit

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import mvp.base.BasePresenter

/**
 * The form fields are kept apart from the loaded kid. Kid stays null when creating, which decides
 * add versus update on save.
 */
class KidProfileEditPresenterImpl(
        private var view: KidProfileEditView,
        private val preferences: PreferenceStore,
        private val courses: Courses,
        private val guardedKids: GuardedKids
) : BasePresenter<KidProfileEditView, KidProfileEditPresenter>(), KidProfileEditPresenter {

    /**
     * Set only by loadKid. When it is present, save updates instead of adding and keeps the kid's
     * id.
     */
    private var kid: GuardedKid? = null

    /**
     * Null until the user types or a kid is loaded. Null fails the name check.
     */
    private var name: String? = null
    /**
     * Null until a date is picked or a kid is loaded.
     */
    private var birthDate: Calendar? = null
    private var male: Boolean? = null // Use this nullable type to indicate that the user has not yet checked gender yet, thus enabling gender error.
    private var maleChecked: Boolean? = null // use nullable type to enable toggle to start at true (in spite of primitive default value)

    /**
     * The date must be strictly before the current moment. A missing date is invalid.
     */
    private val isBirthDateValid: Boolean
        get() = birthDate?.before(Calendar.getInstance()) ?: false

    /**
     * The same three conditions that save checks one at a time.
     */
    private val isFormValid: Boolean
        get() = isNameValid && isBirthDateValid && male != null

    /**
     * At least 2 characters, whitespace included: "Al" passes and "A" fails.
     */
    private val isNameValid: Boolean
        get() = name != null && name!!.length >= 2

    /**
     * The kid is rebuilt from the form fields rather than changed in place.
     */
    private fun persistKid() {
        val existingKid = kid
        // The fallbacks below are only reached without validation. Save calls this only after all
        // checks pass.
        val newKid: GuardedKid = guardedKids.createNewGuardedKid(
                name ?: "",
                birthDate?.time ?: Date(),
                male ?: true,
                existingKid?.id ?: System.currentTimeMillis()) // A new kid has no id yet, so the current time is used.
        // An existing kid keeps its id and is updated. Otherwise a new record is added.
        if (existingKid != null)
            guardedKids.update(newKid)
        else
            guardedKids.add(newKid)
    }

    private fun updateBirthDateText() {
        // Shows day.month.year, e.g. 05.03.2020. A null date passes null to the view.
        kidProfileEditView.showBirthDate(birthDate?.let { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it.time) })
    }

    /**
     * Used by the picker callback. It neither redraws the date text nor checks the date.
     */
    fun setBirthDate(date: Calendar?) {
        this.birthDate = date
    }

    /**
     * Sets the gender without marking it on the view or checking it.
     */
    fun setMale(value: Boolean?) {
        male = value
    }

    val kidProfileEditView : KidProfileEditView
    get() = view

    /**
     * Checks birth date validity
     * @return true if valid, false if not
     */
    private fun checkBirthDate(): Boolean {
        // Each check shows or clears its own error and returns the result.
        val valid = isBirthDateValid
        kidProfileEditView.setDateError(!valid)
        return valid
    }

    /**
     * Checks gender selection
     * @return true if valid, false if not
     */
    private fun checkGender(): Boolean {
        val valid = male != null // Gender is invalid if it is null
        kidProfileEditView.setGenderError(!valid)
        return valid
    }

    /**
     * Checks name validity
     * @return true if valid, false if not
     */
    private fun checkName(): Boolean {
        val valid = isNameValid
        kidProfileEditView.setNameError(!valid)
        return valid
    }

    /**
     * Loads kid data. If data is supplied, reads and displays it for editing, otherwise leaves empty to allow creation of new kid.
     *
     */
    override fun loadKid(kidJson: String?) {

        // When jsonToKid yields null, nothing is loaded and the form stays in new-kid mode.
        guardedKids.jsonToKid(kidJson)?.let { kid ->
            this.kid = kid

            // Display name in text field
            kid.name.let {
                name = it
                // The name is stored in the field as well as shown, so checkName sees it without
                // any change event.
                kidProfileEditView.setKidName(it)
            }

            // Display birthdate in relevant TextView
            birthDate = birthDate ?: Calendar.getInstance()
            // Only the calendar's time is replaced. It is created just above if none existed.
            birthDate?.time = kid.dateOfBirth
            updateBirthDateText()

            // Display gender selection
            male = kid.male
            // A loaded gender passes checkGender without a pick.
            kidProfileEditView.setGenderSelected(male)
        }

    }

    override fun goBack() {
        kidProfileEditView.navigateTo("back")
    }

    override fun save() {
        // Errors are cleared first, so only the first failing check below shows one.
        kidProfileEditView.clearErrors()

        // Checks stop at the first failure, so save never shows name, date and gender errors
        // together.
        if(!checkName()) return // return if name is invalid

        if (!checkBirthDate()) return // return if birthdate is invalid

        if (!checkGender()) return // return if gender is invalid

        // The three checks above make this true here.
        if (isFormValid) {
            // The form is saved and the main screen opened only here. On any failed check the form
            // stays open with that field's error.
            persistKid()
            kidProfileEditView.navigateTo("main_view")
        }
    }

    /**
     * maleChecked starts at null, so the first toggle gives true, then false, then true, and so
     * on.
     */
    override fun toggleGender() {
        // flip the male toggle and mirror its state on the delete button
        maleChecked = !(maleChecked ?: false)

        // Never null after the line above; the fallback only satisfies the type.
        val checked = maleChecked ?: false
        kidProfileEditView.setDeleteVisible(checked)
        kidProfileEditView.setMaleChecked(checked)
    }

    override fun pickGender() {
        // The callback runs only when the user picks. Until then, male keeps its old value.
        kidProfileEditView.showGenderPicker {
            // The picker may return null, and checkGender then shows the gender error.
            setMale(it)
            kidProfileEditView.setGenderSelected(it)
            checkGender()
        }
    }

    override fun onNameChanged(s: CharSequence?) {
        // A null text clears the name, which fails the check.
        name = s?.toString()
        // Validates on every change, so the name error updates while typing.
        checkName()
    }

    override fun pickBirthDate() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -3) // let guarded kid be at least 3 months old.
        // Latest selectable date in epoch millis, now minus 3 months. The earliest date is left
        // open.
        val maxDate = cal.time.time
        kidProfileEditView.showDatePicker(calendar = birthDate, minDate = null, maxDate = maxDate) {
            // The date is stored and shown before validation, so a rejected date stays visible
            // with its error.
            setBirthDate(it)
            updateBirthDateText()
            checkBirthDate()
        }
    }

    /**
     * loadKid must run before this, or a kid being edited shows the add control.
     */
    override fun start() {
        preferences.setCurrentLocation("kid_profile_edit_view")
        // Show add or delete controls depending on case new kid / kid edit
        kidProfileEditView.setAddVisible(kid == null)
        kidProfileEditView.setDeleteVisible(kid != null)
    }
}
