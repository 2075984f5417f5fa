/*
 * Row surface that the list presenter fills in; EmergencyNumbersViewHolder implements it over one
 * inflated row.
 */
package app.emergency

interface EmergencyNumbersItemView {

    fun setTitle(title: String): Unit
    fun setSubTitle(subTitle: String)
    fun setNumber(number: Int)
    fun setClickListener(clickListener: NumberClickListener)
    fun setSubTitleHidden(hide: Boolean)
}
