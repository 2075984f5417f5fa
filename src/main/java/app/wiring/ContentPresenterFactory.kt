/*
 * Wraps the view from the first argument in a new ContentPresenterImpl on each call, with no
 * registry lookups.
 */
package app.wiring

import app.mvp.ContentPresenter
import app.mvp.ContentPresenterImpl
import app.mvp.ContentView
import arguments.Arguments

/**
 * Needs nothing beyond the ContentView at index 0, so one stateless object suffices.
 */
object ContentPresenterFactory : Function1<Arguments, ContentPresenter> {

  override fun invoke(params: Arguments): ContentPresenter {

    // A wrong type here makes the cast throw.
    val contentView = params.get(0) as ContentView

    return ContentPresenterImpl(contentView)
  }
}
