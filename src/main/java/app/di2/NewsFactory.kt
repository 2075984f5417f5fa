package app.di2

import app.learning.db.PreferenceStore
import app.newsdetails.NewsDetailsPresenter
import app.newsdetails.NewsDetailsPresenterImpl
import app.newsdetails.NewsDetailsView
import com.syrinex.model.Newses

class NewsFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, NewsDetailsPresenter> {

  /**
   * Builds a NewsDetailsPresenterImpl for the NewsDetailsView at index 0 of params. Arguments are
   * positional, so PreferenceStore must stay before Newses.
   */
  override fun invoke(params: n7.a_2): NewsDetailsPresenter {

    val param1 = params.a(0) as NewsDetailsView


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
        Newses::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as Newses


    return NewsDetailsPresenterImpl(param1,param2,param3)
  }
}
