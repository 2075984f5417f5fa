/*
 * Row contract that lets the presenter fill a news item without touching views.
 */
package com.syrinex.parts.main.dashboard

interface NewsItemView {
    fun setTitle(title: String?)
    fun setMessage(message: String?)
    fun setDate(dateString: String?)

    fun setClickListener(clickListener: NewsClickCallback)
}
