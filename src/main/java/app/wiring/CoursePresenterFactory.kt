package app.wiring

import app.course.CoursePresenter
import app.course.CoursePresenterImpl
import app.course.CourseView
import app.learning.db.PreferenceStore
import android.content.Context
import com.syrinex.model.Courses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class CoursePresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, CoursePresenter> {

  /**
   * Builds a CoursePresenterImpl from the CourseView at index 0 of params and four requested
   * values, passed in exactly this order.
   */
  override fun invoke(params: Arguments): CoursePresenter {

    val coursePageView = params.get(0) as CourseView


    val prefStore = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val courseCatalog = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    ) as Courses


    val androidContext = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    ) as Context


    // LocaleResolver has no import, so it resolves from package app.wiring; moving it to another
    // package needs an import here.
    val languageResolver = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        LocaleResolver::class,
        null,
        emptyArguments()
      )
    ) as LocaleResolver


    return CoursePresenterImpl(coursePageView,prefStore,courseCatalog,androidContext,languageResolver)
  }
}
