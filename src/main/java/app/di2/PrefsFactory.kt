package app.di2

import app.presenter.NavigationPresenter
import app.presenter.NavigationPresenterImpl
import app.presenter.NavigationView

/**
 * An object with no lookups, so one shared instance serves every call.
 */
object PrefsFactory : Function1<n7.a_2, NavigationPresenter> {

  override fun invoke(params: n7.a_2): NavigationPresenter {

    val param1 = params.a(0) as NavigationView

    return NavigationPresenterImpl(param1)
  }
}
