/*
 * Builds and shows the app's custom popups: confirmation and message dialogs in several colour
 * variants, a consent prompt with a tick box, a date picker and a bounded 24-hour time picker.
 * Each public method takes a nullable Context and does nothing if it is null. Otherwise it
 * inflates a popup layout, wraps it in an AlertDialog with the DialogNoTitle style and a
 * transparent window background, and wires the views to caller lambdas. Every button handler
 * dismisses the dialog before running its callback. No state is kept between calls; each call
 * creates and shows a new dialog.
 */
package app.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.syrinex.model.Time
import java.util.Calendar
import org.redcross.babysitting.R

/**
 * Stateless holder; all entry points live in the companion object, so callers use
 * PopupHelper.showX(...) without creating an instance.
 */
class PopupHelper {
    companion object {

        /**
         * Shows the consent popup with register, login and close actions, plus a row that toggles
         * a tick box. Each of the three buttons dismisses the dialog and runs its own callback.
         * The tick row leaves the dialog open and reports every new tick state through
         * onTickTicked.
         */
        fun showDataAlert(
            context: Context?,
            callOnRegister: () -> Unit,
            callOnLogin: () -> Unit,
            callOnClose: () -> Unit,
            onTickTicked: (Boolean) -> Unit
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            // Inflated with a null parent, so layout_* attributes on the layout's root are not
            // applied; the dialog's setView supplies the container instead.
            val popupView = inflater.inflate(R.layout.popup_data_alert, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            // Make the background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Both calls set a transparent background and the second replaces the first. The
            // result is a see-through window frame, so only the inflated layout's own background
            // and shape are visible.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set up the Register button
            val btnRegister = popupView.findViewById<TextView>(R.id.gdpr_register_tv)
            // Dismissal is requested before the callback runs. A callback that opens another popup
            // from this helper therefore does so after this one is closing.
            btnRegister.setOnClickListener {
                dialog.dismiss()
                callOnRegister()
            }

            val btnLogin = popupView.findViewById<TextView>(R.id.gdpr_login_tv)
            btnLogin.setOnClickListener {
                dialog.dismiss()
                callOnLogin()
            }

            // Set up the Close button
            val btnClose = popupView.findViewById<ImageView>(R.id.gdpr_close_iv)
            btnClose.setOnClickListener {
                dialog.dismiss()
                callOnClose()
            }

            val gdprRl = popupView.findViewById<RelativeLayout>(R.id.gdpr_rl)
            gdprRl.setOnClickListener {
                // Tapping anywhere on the row flips the check box. The box is looked up again
                // after flipping, so the value passed on is the new state: unchecked becomes true,
                // checked becomes false.
                popupView.findViewById<CheckBox>(R.id.checkbox).isChecked = !popupView.findViewById<CheckBox>(R.id.checkbox).isChecked
                val isChecked = popupView.findViewById<CheckBox>(R.id.checkbox).isChecked
                onTickTicked(isChecked)
            }
            dialog.show()
        }

        /**
         * Opens the platform date picker on the given calendar's date, or on today if calendar is
         * null. Each bound is applied only when it is non-null. onDatePicked receives a new
         * Calendar rather than the one passed in.
         */
        fun showDatePicker(
            context: Context?,
            calendar: Calendar?,
            minDate: Long?,
            maxDate: Long?,
            onDatePicked: (Calendar) -> Unit
        ) {
            val internalContext = context ?: return
            val calendarInstance = calendar ?: Calendar.getInstance()

            val datePicker = DatePickerDialog(
                internalContext,
                { _, year, month, dayOfMonth ->
                    val selectedCalendar = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }
                    onDatePicked(selectedCalendar) // return the selected date
                },
                calendarInstance.get(Calendar.YEAR),
                calendarInstance.get(Calendar.MONTH),
                calendarInstance.get(Calendar.DAY_OF_MONTH)
            )

            // Bounds are epoch milliseconds applied to the inner DatePicker. A null bound leaves
            // that side unrestricted, e.g. passing only maxDate = now prevents choosing future
            // dates.
            maxDate?.let { datePicker.datePicker.maxDate = it }

            minDate?.let { datePicker.datePicker.minDate = it }

            datePicker.show()
        }

        /**
         * Shows the green message popup with an OK button, a close icon and an optional image. A
         * non-empty imageUrl takes precedence over imageResId. When both are absent, the image
         * view is left as the layout defines it.
         */
        fun showGreenPopup(
            context: Context?,
            message: String?,
            callOnOk: () -> Unit,
            imageResId: Int?,
            buttonText: String?,
            onClosed: () -> Unit,
            imageUrl: String?
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_green, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            // Make the background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set the message text
            val messageTextView = popupView.findViewById<TextView>(R.id.message_green_dialog)
            messageTextView.text = message

            // When buttonText is null, the button keeps whatever text the layout gives it.
            if (buttonText != null) {
                val buttonTextView = popupView.findViewById<TextView>(R.id.button_green_dialog)
                buttonTextView.text = buttonText

            }

            // Set up the OK button
            val btnOk = popupView.findViewById<TextView>(R.id.button_green_dialog)
            btnOk.setOnClickListener {
                dialog.dismiss()
                callOnOk()
            }

            // Set up the Close button
            val btnClose = popupView.findViewById<ImageView>(R.id.green_close)
            btnClose.setOnClickListener {
                dialog.dismiss()
                onClosed()
            }

            // If an imageUrl is provided, load it using Glide
            if (!imageUrl.isNullOrEmpty()) {
                val imageView = popupView.findViewById<ImageView>(R.id.image_view_green_dialog)
                // The URL branch only loads the image into the view and does not touch its
                // visibility, unlike the resource branch below, which sets it to VISIBLE.
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(popupView.findViewById<ImageView>(R.id.image_view_green_dialog))
            } else {
                // Reached when imageUrl is null or empty; a null imageResId then leaves the image
                // view untouched.
                imageResId?.let {
                    val imageView = popupView.findViewById<ImageView>(R.id.image_view_green_dialog)
                    imageView.visibility = View.VISIBLE
                    val imageViewId = popupView.findViewById<ImageView>(R.id.image_view_green_dialog)
                    imageViewId.setImageResource(it)
                }
            }

            dialog.show()
        }

        /**
         * Shows the white popup with a message and a close icon, plus an optional bold line
         * underneath. callOnCancel defaults to a no-op.
         */
        fun showWhiteLoginPopup(
            context: Context?,
            message: String?,
            callOnCancel: () -> Unit = {},
            boldTextBelow: String? = null,
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_login_white, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            // Make the background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set the message text
            val messageTextView = popupView.findViewById<TextView>(R.id.whiteLoginMessage)
            messageTextView.text = message

            // Set up the Close button
            val btnOk = popupView.findViewById<ImageView>(R.id.login_white_popup_close_iv)
            btnOk.setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }

            // The bold line is made visible for any non-null value, including an empty string.
            // With null it keeps the layout's own visibility.
            boldTextBelow?.let {
                val boldTextView = popupView.findViewById<TextView>(R.id.whiteLoginMessageBold)
                boldTextView.visibility = View.VISIBLE
                popupView.findViewById<TextView>(R.id.whiteLoginMessageBold).text = boldTextBelow
            }


            dialog.show()
        }

        /**
         * Shows the green login popup with a message, a close icon and a forgot-password link. It
         * looks up the same view ids as the white variant (whiteLoginMessage,
         * login_white_popup_close_iv), so popup_login_green must define them. Both callbacks
         * default to no-ops.
         */
        fun showGreenLoginPopup(
            context: Context?,
            message: String?,
            callOnCancel: () -> Unit = {},
            callOnForgotPassword: () -> Unit = {}
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_login_green, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            // Make the background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set the message text
            val messageTextView = popupView.findViewById<TextView>(R.id.whiteLoginMessage)
            messageTextView.text = message

            // Set up the Close button
            val btnOk = popupView.findViewById<ImageView>(R.id.login_white_popup_close_iv)
            btnOk.setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }

            val btnForgotPassword = popupView.findViewById<TextView>(R.id.forgot_password)
            btnForgotPassword.setOnClickListener {
                dialog.dismiss()
                callOnForgotPassword()
            }

            dialog.show()
        }

        /**
         * Shows the red popup with a message, one labelled action button and a close icon. The
         * close icon runs callOnCancel and the button runs callOnOk. The label defaults to the
         * literal "OK" rather than a string resource.
         */
        fun showRedButtonPopup(
            context: Context?,
            message: String?,
            callOnCancel: () -> Unit = {},
            callOnOk: () -> Unit = {},
            buttonLabel: String = "OK"
        ) {
            val mContext = context ?: return

            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_red_button, null)

            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val buttonLabelTextView = popupView.findViewById<TextView>(R.id.button_red_button)
            buttonLabelTextView.text = buttonLabel

            val messageTextView = popupView.findViewById<TextView>(R.id.message_red_button)
            messageTextView.text = message

            val btnOk = popupView.findViewById<ImageView>(R.id.red_button_popup_close_iv)
            btnOk.setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }

            // This is the same view labelled above, fetched again to attach the click handler.
            val btnYes = popupView.findViewById<TextView>(R.id.button_red_button)
            btnYes.setOnClickListener {
                dialog.dismiss()
                callOnOk()
            }

            dialog.show()
        }

        /**
         * Shows a 24-hour time picker that refuses times outside the given bounds by snapping back
         * to the last accepted time. Set reports the shown time; the close icon just dismisses
         * without calling back. A lower or upper bound is enforced only when both its hour and
         * minute are non-null.
         */
        fun showTimePicker(
            context: Context?,
            title: String?,
            time: Time?,
            callOnTimePicked: (Time) -> Unit,
            minHour: Int?,
            minMinute: Int?,
            maxHour: Int?,
            maxMinute: Int?
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_time_picker, null)
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle).setView(popupView)
            val dialog = builder.create()
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val titleTextView = popupView.findViewById<TextView>(R.id.title_time_picker)
            titleTextView.text = title

            val timePicker = popupView.findViewById<TimePicker>(R.id.time_picker)
            timePicker.setIs24HourView(true)

            // Last accepted time, starting from the given time or 00:00. The change listener
            // closes over these vars and updates them only when a new value passes the bounds
            // check.
            var pickerHour = time?.hour ?: 0
            var pickerMinute = time?.minute ?: 0
            // Runs before the listener is attached, so placing the starting time does not go
            // through the change handler.
            setPickerTime(timePicker, time)

            timePicker.setOnTimeChangedListener { picker, hour, minute ->
                if (pickerHour != hour || pickerMinute != minute) {
                    var isAllowed = true

                    // Check if time is below min limit
                    if (minHour != null && minMinute != null) {
                        // Lexicographic compare on (hour, minute). With min 9:30, 9:15 is rejected
                        // (same hour, 15 < 30) and 10:05 passes (10 > 9).
                        if (hour < minHour || (hour == minHour && minute < minMinute)) {
                            isAllowed = false
                        }
                    }

                    // Check if time is above max limit
                    if (maxHour != null && maxMinute != null) {
                        // Mirror of the lower bound. With max 17:45, 17:50 is rejected and 17:40
                        // passes.
                        if (hour > maxHour || (hour == maxHour && minute > maxMinute)) {
                            isAllowed = false
                        }
                    }

                    // The new time is accepted only if it passes every bound that is set.
                    if (isAllowed) {
                        pickerHour = hour
                        pickerMinute = minute
                    }

                    // Apply the accepted time, or revert to the last accepted one
                    setPickerTime(picker, Time(pickerHour, pickerMinute))
                }
            }

            val btnClose = popupView.findViewById<ImageView>(R.id.time_picker_close_iv)
            btnClose.setOnClickListener {
                dialog.dismiss()
            }

            val btnSet = popupView.findViewById<TextView>(R.id.time_picker_set_tv)
            btnSet.setOnClickListener {
                dialog.dismiss()
                // Reads the picker itself; after any snap-back it shows the last accepted time.
                val pickedTime = Time(timePicker.hour, timePicker.minute)
                callOnTimePicked(pickedTime)
            }

            dialog.show()
        }

        /**
         * Writes hour then minute into the picker; a null time means 00:00. Both the initial setup
         * and the snap-back in showTimePicker use it.
         */
        private fun setPickerTime(timePicker: TimePicker, time: Time?) {
            timePicker.hour = time?.hour ?: 0
            timePicker.minute = time?.minute ?: 0
        }

        /**
         * Shows the general popup with an optional message, an OK button and an optional cancel
         * button. It also has a close icon that has its own callback, separate from cancel. All
         * callbacks default to no-ops. OK and cancel labels come from the arguments or from the
         * GENERAL_BTN_OK and GENERAL_BTN_CANCEL strings.
         */
        fun showNormalPopup(
            context: Context?,
            message: String?,
            callOnOk: () -> Unit = {},
            callOnCancel: () -> Unit = {},
            okButtonLabel: String? = null,
            cancelButtonLabel: String? = null,
            callOnClose: () -> Unit = {}
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            // Make the background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set the message text
            val messageTextView = popupView.findViewById<TextView>(R.id.whiteLoginMessage)
            // A null or empty message hides the text view entirely (GONE), so it takes no space in
            // the layout.
            messageTextView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            messageTextView.text = message

            // Set the OK and Cancel button texts
            val okButton = popupView.findViewById<TextView>(R.id.button_1)
            // A null label falls back to the localised OK string; an empty string is used as
            // given, leaving a blank button.
            okButton.text = okButtonLabel ?: mContext.getString(R.string.GENERAL_BTN_OK)

            val cancelButton = popupView.findViewById<TextView>(R.id.button_2)
            // The cancel button appears only when a non-empty label is passed. Omitting
            // cancelButtonLabel gives a single-button popup.
            cancelButton.visibility = if (cancelButtonLabel.isNullOrEmpty()) View.GONE else View.VISIBLE

            cancelButton.text = cancelButtonLabel ?: mContext.getString(R.string.GENERAL_BTN_CANCEL)

            // Set up the OK button listener
            okButton.setOnClickListener {
                dialog.dismiss()
                callOnOk()
            }

            // Set up the Cancel button listener
            cancelButton.setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }

            // Set up the Close button
            val btnClose = popupView.findViewById<ImageView>(R.id.login_white_popup_close_iv)
            btnClose.setOnClickListener {
                dialog.dismiss()
                callOnClose()
            }

            dialog.show()
        }

        /**
         * Purple counterpart of showRedButtonPopup with its own layout and ids. All three
         * arguments after message are required here, with no defaults. The close icon runs
         * callOnCancel and the labelled button runs callOnOk.
         */
        fun showPurpleButtonPopup(
            context: Context?,
            message: String?,
            callOnCancel: () -> Unit,
            callOnOk: () -> Unit,
            buttonLabel: String
        ) {
            val mContext = context ?: return

            // Inflate the layout
            val inflater = LayoutInflater.from(mContext)
            val popupView = inflater.inflate(R.layout.popup_purple_button, null)

            // Create the AlertDialog with custom style
            val builder = AlertDialog.Builder(mContext, R.style.DialogNoTitle)
                .setView(popupView)
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val buttonLabelTextView = popupView.findViewById<TextView>(R.id.button_purple_button)
            buttonLabelTextView.text = buttonLabel

            // Set the message text
            val messageTextView = popupView.findViewById<TextView>(R.id.message_purple_button)
            messageTextView.text = message

            // Set up the Close button
            val btnOk = popupView.findViewById<ImageView>(R.id.purple_button_popup_close_iv)
            btnOk.setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }

            val btnYes = popupView.findViewById<TextView>(R.id.button_purple_button)
            btnYes.setOnClickListener {
                dialog.dismiss()
                callOnOk()
            }

            dialog.show()
        }

    }
}
