package app.di2

import app.birthday.NewsCardPresenter
import app.birthday.NewsCardPresenterImpl
import app.birthday.NewsCardView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/**
 * Builds a NewsCardPresenterImpl for the NewsCardView taken from index 0 of params.
 */
class MessagingFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, NewsCardPresenter> {

  /**
   * PreferenceStore comes before DateBitmapHelper because the constructor takes them positionally
   * in that order.
   */
  override fun invoke(params: n7.a_2): NewsCardPresenter {

    val param1 = params.a(0) as NewsCardView


    val param2 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        PreferenceStore::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as PreferenceStore


    val param3 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        DateBitmapHelper::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as DateBitmapHelper


    return NewsCardPresenterImpl(param1,param2,param3)
  }
}
