/*
 * Row contract for a search result, so the presenter never touches views.
 */
package com.syrinex.parts.main.dashboard

import android.text.Spanned

interface SearchItemView {
    fun setText(text: Spanned?)
    fun setLabel(text: String?)
    fun setDividerVisible(visible: Boolean)

    fun setClickListener(clickListener: SearchClickCallback)
}
