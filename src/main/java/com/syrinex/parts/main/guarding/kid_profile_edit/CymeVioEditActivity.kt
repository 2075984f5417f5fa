/*
 * Edits or adds a child profile as a passive view: every tap, text change or focus event goes to
 * the injected presenter, and the presenter pushes state back through the setters declared for its
 * view interface. onCreate wires all listeners, starts loading a kid only when the intent carries
 * a non-null kid id, and fills the gender selector. The presenter's start runs on every resume,
 * after onCreate has already requested any load. The birth date and gender fields never take typed
 * input; focusing or clicking them opens a picker whose result goes back to the presenter through
 * a callback.
 */
package com.syrinex.parts.main.guarding.kid_profile_edit

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.TextWatcherAdapter
import app.wiring.ViewIds
import app.dialog.PopupHelper
import di.instance.InstanceRequest
import app.kidprofileedit.KidProfileEditPresenter
import app.kidprofileedit.KidProfileEditView
import app.support.setAnalyticsScreen
import arguments.Arguments
import com.syrinex.model.GuardedKids
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ChangingStyleEditText
import com.syrinex.view.SelectorListView
import java.util.Arrays
import java.util.Calendar
import org.redcross.babysitting.R
import app.di.koinContext

/**
 * Actions flow view to presenter, and the presenter answers through the view methods below, so
 * each setter only touches one widget.
 */
class CymeVioEditActivity : BaseActivity(), KidProfileEditView {

    // Resolved lazily from the DI container, with this view as its parameter
    val presenter: KidProfileEditPresenter by lazy {
        koinContext.instanceRegistry.resolve<KidProfileEditPresenter>(
            InstanceRequest("", KidProfileEditPresenter::class, null, { Arguments(this) })
        )
    }

    override fun getAnalyticsScreenName(): String?
        = null
    override fun getAnalyticsEventName(): String?
        = null
    override val layoutResId: Int
        get() = R.layout.create_kid_profile_activity

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(ViewIds.backButton).setOnClickListener {
            presenter.goBack()
        }

        findViewById<ChangingStyleEditText>(ViewIds.nameInput).addTextChangedListener(TextWatcherAdapter {
            presenter.onNameChanged(it)
        })

        // The keyboard is disabled here and the field gets both a click area and a focus listener,
        // so the picker opens whether the user taps it or moves focus into it.
        findViewById<ChangingStyleEditText>(ViewIds.birthDateInput).setKeyboardDisabled(true)
        findViewById<View>(ViewIds.birthDateClickArea).setOnClickListener {
            dismissKeyboard()
            presenter.pickBirthDate()
        }

        findViewById<ChangingStyleEditText>(ViewIds.birthDateInput).setOnFocused(object : ChangingStyleEditText.OnFocusedListener {
            override fun onFocused() {
                hideKeyboard(findViewById(ViewIds.birthDateInput))
                presenter.pickBirthDate()
            }
        })

        findViewById<TextView>(ViewIds.continueButton).setOnClickListener {
            presenter.save()
        }

        findViewById<RelativeLayout>(ViewIds.checkboxParent).setOnClickListener {
            presenter.toggleGender()
        }

        findViewById<ChangingStyleEditText>(ViewIds.genderInput).setKeyboardDisabled(true)
        findViewById<View>(ViewIds.genderClickArea).setOnClickListener {
            dismissKeyboard()
            presenter.pickGender()
        }

        findViewById<ChangingStyleEditText>(ViewIds.genderInput).setOnFocused(object : ChangingStyleEditText.OnFocusedListener {
            override fun onFocused() {
                hideKeyboard(findViewById(ViewIds.genderInput))
                presenter.pickGender()
            }
        })

        // Editing mode needs both the extra and a non-null string value; an extra stored as null
        // falls through to add mode without calling loadKid.
        val isEditing = if (intent.hasExtra(GuardedKids.GUARDED_KID_KEY)) {
            val kidId = intent.getStringExtra(GuardedKids.GUARDED_KID_KEY)
            if (kidId != null) {
                presenter.loadKid(kidId)
                true
            } else {
                false
            }
        } else {
            false
        }

        setAnalyticsScreen(this, if (isEditing) "edit_child" else "add_child", "CymeVioEditActivity")

        // Order matters: showGenderPicker maps index 0 to male, so the boy label must stay first.
        val choices: List<String> = Arrays.asList(getString(R.string.CHILD_GENDER_BOY), getString(R.string.CHILD_GENDER_GIRL))
        findViewById<SelectorListView>(ViewIds.genderSelector).setList(choices)
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun clearErrors() {
        // Moving focus to a neutral holder takes it off every input before the keyboard is hidden;
        // the per-field error flags are set separately through the setNameError, setGenderError
        // and setDateError methods.
        findViewById<View>(ViewIds.focusHolder).requestFocus()
        hideKeyboard(findViewById<View>(ViewIds.focusHolder))
    }

    override fun setKidName(kidsName: String?) {
        findViewById<ChangingStyleEditText>(ViewIds.nameInput).setText(kidsName)
    }

    override fun setMaleChecked(checked: Boolean) {
        findViewById<CheckBox>(ViewIds.checkbox).isChecked = checked
    }

    override fun setGenderSelected(male: Boolean?) {
        findViewById<ChangingStyleEditText>(ViewIds.genderInput).setText(when (male) {
            true -> getString(R.string.CHILD_GENDER_BOY)
            false -> getString(R.string.CHILD_GENDER_GIRL)
            else -> null
        })
    }

    override fun showBirthDate(dateString: String?) {
        findViewById<ChangingStyleEditText>(ViewIds.birthDateInput).setText(dateString)
    }

    override fun setAddVisible(visible: Boolean) {
        // The checkbox row is removed from layout with GONE rather than INVISIBLE, so it leaves no
        // empty space.
        findViewById<RelativeLayout>(ViewIds.checkboxParent).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDeleteVisible(enabled: Boolean) {
        // This flag shows or hides the continue button, the same button whose click calls
        // presenter.save.
        findViewById<TextView>(ViewIds.continueButton).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setNameError(error: Boolean) {
        findViewById<ChangingStyleEditText>(ViewIds.nameInput).setError(error)
    }

    override fun setGenderError(error: Boolean) {
        findViewById<ChangingStyleEditText>(ViewIds.genderInput).setError(error)
    }

    override fun setDateError(error: Boolean) {
        findViewById<ChangingStyleEditText>(ViewIds.birthDateInput).setError(error)
    }

    override fun showDatePicker(calendar: Calendar?, minDate: Long?, maxDate: Long?, onDatePicked: (Calendar) -> Unit) {
        // Focus goes to a dedicated holder first so no text field keeps focus or the keyboard
        // while the dialog is open. A null calendar opens the picker on the current date and time.
        findViewById<View>(ViewIds.pickerFocusHolder).requestFocus()
        dismissKeyboard()
        PopupHelper.showDatePicker(this, calendar ?: Calendar.getInstance(), minDate, maxDate, onDatePicked)
    }

    override fun showGenderPicker(onGenderPicked: (Boolean?) -> Unit) {
        findViewById<View>(ViewIds.pickerFocusHolder).requestFocus()
        dismissKeyboard()

        // The listener is replaced on each call, so only the callback from the latest picker
        // request receives the choice. Index 0 yields true and any other index false, so the
        // callback never actually receives null.
        findViewById<SelectorListView>(ViewIds.genderSelector).setOnSelectedInterface(object : SelectorListView.ItemSelectedListener {
            override fun onItemSelected(index: Int) {
                onGenderPicked(index == 0)
            }
        })

        findViewById<SelectorListView>(ViewIds.genderSelector).show()
    }
}
