/*
 * Presenter operations for the summary screen: add an entry, refresh.
 */
package notes

import mvp.base.Presenter

interface SummaryPresenterContract : Presenter<SummaryView> {
    fun onAddEntry()
    fun refresh()
}
