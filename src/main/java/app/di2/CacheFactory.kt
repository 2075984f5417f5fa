package app.di2

import app.mvp.ContentPresenter
import app.mvp.ContentPresenterImpl
import app.mvp.ContentView

/**
 * Needs nothing beyond the ContentView at index 0, so one stateless object suffices.
 */
object CacheFactory : Function1<n7.a_2, ContentPresenter> {

  override fun invoke(params: n7.a_2): ContentPresenter {

    val param1 = params.a(0) as ContentView

    return ContentPresenterImpl(param1)
  }
}
