/*
 * Declares the two calls the calendar list offers its screen: refresh and showEmptyState.
 */
package app.calendar.list

import mvp.base.Presenter

/**
 * Presenter side of the calendar list, attached to a CalendarScreen.
 */
interface EventListPresenter : Presenter<CalendarScreen> {
  fun refresh()
  fun showEmptyState()
}
