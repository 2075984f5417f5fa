/*
 * Wires a NewsCardView to its presenter. The view arrives in the call's Arguments, while
 * PreferenceStore and DateBitmapHelper are looked up in the module definition's instanceRegistry
 * on every call, so each invocation yields a new NewsCardPresenterImpl.
 */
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

    // The as cast throws ClassCastException when index 0 holds something other than a
    // NewsCardView, and it runs before any lookup.
    val newsCardView = params.get(0) as NewsCardView


    // The declared local type fixes resolve's type argument, and the class literal in the request
    // must name the same type.
    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    val dateHelper: DateBitmapHelper = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    )


    return NewsCardPresenterImpl(newsCardView,prefStore,dateHelper)
  }
}
