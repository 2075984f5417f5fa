/*
 * EditText that switches typeface with its content. It uses the light font while empty, when the
 * hint shows, and the bold font once any character is present.
 */
package com.syrinex.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import org.redcross.babysitting.R

class ChangingFontEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    var keyboardDisabled = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This runs after every edit, including setText. Because the watcher fires only on
            // changes, the typeface set in XML stays until the first edit.
            override fun afterTextChanged(s: Editable?) {
                typeface = if (TextUtils.isEmpty(s.toString())) {
                    ResourcesCompat.getFont(context, R.font.light)
                } else {
                    ResourcesCompat.getFont(context, R.font.bold)
                }
            }
        })
    }
}
