/*
 * Combines a postcode entry field with a town label, inflated from its own layout. Tapping
 * anywhere on the view, or the field gaining focus, focuses the inner EditText and asks the input
 * method to show the keyboard implicitly. updateStyle derives the background, the text and hint
 * colours and both fonts from the error flag, the field's focus and whether it holds text. It runs
 * only at init, on each focus change of the field and inside setError. setCode, setTown and
 * addTextWatcher pass their values straight to the child views.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.account.TextWatcherAdapter
import app.wiring.ViewIds

import org.redcross.babysitting.R

class TownCodeEditText(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Set only through setError; while true, error styling wins over every other state.
     */
    private var hasError: Boolean = false
    private val viewCache: HashMap<Int, View?> = HashMap()

    // Looks a child view up once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        // A stored null counts as missing, so an id that was not found is looked up again next
        // time.
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id)
        }

        return viewCache[id]
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.town_code_edittext, this, true)

        // A click on the surrounding layout moves focus into the field, so the whole box acts as
        // one input.
        setOnClickListener {
            (findCachedView(ViewIds.plz_edit) as EditText).requestFocus()
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput((findCachedView(ViewIds.plz_edit) as EditText), InputMethodManager.SHOW_IMPLICIT)
        }

        (findCachedView(ViewIds.plz_edit) as EditText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput((findCachedView(ViewIds.plz_edit) as EditText), InputMethodManager.SHOW_IMPLICIT)
            }

            // Restyling on both gaining and losing focus keeps the bold or light fonts in step
            // with the focus state.
            updateStyle()

        }

        // Applies the starting style once the layout is inflated, before any focus change has
        // happened.
        updateStyle()
    }

    private fun updateStyle() {
        // Checks run in order: an error beats non-empty text, which beats the default states.
        setBackgroundResource(when {
            hasError -> R.drawable.editbox_error_states
            (findCachedView(ViewIds.plz_edit) as EditText).text.isNotEmpty() -> R.drawable.solid_white
            else -> R.drawable.editbox_states
        })

        (findCachedView(ViewIds.plz_edit) as EditText).setTextColor(when {
            hasError -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_error_states)
            (findCachedView(ViewIds.plz_edit) as EditText).text.isNotEmpty() -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_states_not_empty)
            else -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_states)
        })
        (findCachedView(ViewIds.plz_edit) as EditText).setHintTextColor(when {
            // The hint colour only depends on the error flag, since a hint shows only while the
            // field is empty.
            hasError -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_error_states)
            else -> ContextCompat.getColorStateList(context, R.drawable.editbox_text_states)
        })

        // Fonts ignore the error flag: both texts turn bold while the field is focused or holds
        // text, and light otherwise.
        if ((findCachedView(ViewIds.plz_edit) as EditText).hasFocus() || (findCachedView(ViewIds.plz_edit) as EditText).text.isNotEmpty()) {
            (findCachedView(ViewIds.town_label) as TextView).typeface = ResourcesCompat.getFont(context, R.font.bold)
            (findCachedView(ViewIds.plz_edit) as EditText).typeface = ResourcesCompat.getFont(context, R.font.bold)
        } else {
            (findCachedView(ViewIds.plz_edit) as EditText).typeface = ResourcesCompat.getFont(context, R.font.light)
            (findCachedView(ViewIds.town_label) as TextView).typeface = ResourcesCompat.getFont(context, R.font.light)
        }
    }

    fun addTextWatcher(textWatcher: TextWatcherAdapter) {
        (findCachedView(ViewIds.plz_edit) as EditText).addTextChangedListener(textWatcher)
    }

    /**
     * Writes the text without restyling, so a change from empty to filled shows in the style only
     * at the next focus change or setError call.
     */
    fun setCode(code: String?) {
        (findCachedView(ViewIds.plz_edit) as EditText).setText(code)
    }

    /**
     * Stores the flag before restyling, because updateStyle reads it.
     */
    fun setError(value: Boolean) {
        hasError = value
        updateStyle()
    }

    fun setTown(town: String?) {
        (findCachedView(ViewIds.town_label) as TextView).text = town
    }
}
