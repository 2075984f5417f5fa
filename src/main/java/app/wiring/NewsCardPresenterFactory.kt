package app.wiring

import app.birthday.NewsCardPresenter
import app.birthday.NewsCardPresenterImpl
import app.birthday.NewsCardView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a NewsCardPresenterImpl for the NewsCardView taken from index 0 of params.
 */
class NewsCardPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, NewsCardPresenter> {

  /**
   * PreferenceStore comes before DateBitmapHelper because the constructor takes them positionally
   * in that order.
   */
  override fun invoke(params: Arguments): NewsCardPresenter {

    val newsCardView = params.get(0) as NewsCardView


    val prefStore = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val dateHelper = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    ) as DateBitmapHelper


    return NewsCardPresenterImpl(newsCardView,prefStore,dateHelper)
  }
}
