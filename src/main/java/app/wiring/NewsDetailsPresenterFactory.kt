package app.wiring

import app.learning.db.PreferenceStore
import app.newsdetails.NewsDetailsPresenter
import app.newsdetails.NewsDetailsPresenterImpl
import app.newsdetails.NewsDetailsView
import com.syrinex.model.Newses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class NewsDetailsPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, NewsDetailsPresenter> {

  /**
   * Builds a NewsDetailsPresenterImpl for the NewsDetailsView at index 0 of params. Arguments are
   * positional, so PreferenceStore must stay before Newses.
   */
  override fun invoke(params: Arguments): NewsDetailsPresenter {

    val newsDetailsView = params.get(0) as NewsDetailsView


    val prefStore = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val allNews = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Newses::class,
        null,
        emptyArguments()
      )
    ) as Newses


    return NewsDetailsPresenterImpl(newsDetailsView,prefStore,allNews)
  }
}
