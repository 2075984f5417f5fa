/*
 * Wires a NewsDetailsView to its presenter. The view comes from the call's Arguments, and
 * PreferenceStore plus Newses are looked up in the module's instanceRegistry on each call,
 * yielding a new NewsDetailsPresenterImpl every time.
 */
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

    // The cast throws ClassCastException for anything but a NewsDetailsView at index 0.
    val newsDetailsView = params.get(0) as NewsDetailsView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    // Newses is the type NewsesFactory builds, but here it is obtained through the registry rather
    // than by calling that factory directly.
    val allNews: Newses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Newses::class,
        null,
        emptyArguments()
      )
    )


    return NewsDetailsPresenterImpl(newsDetailsView,prefStore,allNews)
  }
}
