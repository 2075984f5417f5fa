/*
 * EditText whose background, text colour, hint colour and typeface follow three states in priority
 * order: error, filled and empty. Focus also adds bold type. updateStyle recomputes all of these
 * on construction, on each focus change and on setError. The focus handler also raises the soft
 * keyboard unless keyboardDisabled is set, and it notifies the optional focus and blur listeners
 * before restyling.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import org.redcross.babysitting.R

class ChangingStyleEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    /**
     * setError restyles the field at once. An error takes priority over every other state.
     */
    private var error: Boolean = false

    /**
     * There is at most one listener of each kind. Setting a new one replaces the old, and null
     * removes it.
     */
    private var onFocused: OnFocusedListener? = null
    private var onBlurred: OnBlurredListener? = null

    private var keyboardDisabled = false

    fun setError(value: Boolean) {
        error = value
        updateStyle()
    }

    fun hasError() = error

    fun setOnFocused(listener: OnFocusedListener?) { onFocused = listener }

    fun setOnBlurred(listener: OnBlurredListener?) { onBlurred = listener }

    fun setKeyboardDisabled(disabled: Boolean) { keyboardDisabled = disabled }

    init {
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // SHOW_IMPLICIT asks the input method to appear without forcing it. With
                // keyboardDisabled set, the field still takes focus and styling but no keyboard is
                // requested.
                if (!keyboardDisabled) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
                onFocused?.onFocused()
            } else {
                onBlurred?.onBlurred()
            }
            // This runs after the listeners, so the style reflects any error they set.
            updateStyle()
        }
        updateStyle()
    }

    /**
     * Text edits alone do not call this. A field that becomes filled shows the filled background
     * only after the next focus change or setError.
     */
    private fun updateStyle() {
        setBackgroundResource(
                when {
                    error -> R.drawable.editbox_error_states
                    text.isNotEmpty() -> R.drawable.solid_white
                    else -> R.drawable.editbox_states
                })

        val textStateList = when {
            error -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_error_states)
            text.isNotEmpty() -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_states_not_empty)
            else -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_states)
        }
        setTextColor(textStateList)

        // The hint has only error and normal colours, because it shows only while the field is
        // empty.
        val state = if (error) {
            ContextCompat.getColorStateList(context, R.drawable.editbox_text_error_states)
        } else {
            ContextCompat.getColorStateList(context, R.drawable.editbox_text_states)
        }
        setHintTextColor(state)

        // A focused empty field is bold, and the same field after blur turns light. A filled field
        // stays bold either way.
        typeface = if (hasFocus() || text.isNotEmpty()) {
            ResourcesCompat.getFont(context, R.font.bold)
        } else {
            ResourcesCompat.getFont(context, R.font.light)
        }
    }

    fun interface OnFocusedListener {
        fun onFocused()
    }

    fun interface OnBlurredListener {
        fun onBlurred()
    }
}
