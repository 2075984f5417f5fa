/*
 * Maps the NavigationView at index 0 of params to a new NavigationPresenterImpl, with no registry
 * lookups.
 */
package app.wiring

import app.presenter.NavigationPresenter
import app.presenter.NavigationPresenterImpl
import app.presenter.NavigationView
import arguments.Arguments

/**
 * An object with no lookups, so one shared instance serves every call.
 */
object NavigationPresenterFactory : Function1<Arguments, NavigationPresenter> {

  override fun invoke(params: Arguments): NavigationPresenter {

    // Explicit cast: anything other than a NavigationView at index 0 throws ClassCastException.
    val navigationView = params.get(0) as NavigationView

    return NavigationPresenterImpl(navigationView)
  }
}
