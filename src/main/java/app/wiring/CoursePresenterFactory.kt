/*
 * Wires a course page presenter from the CourseView supplied by the caller and four registry
 * lookups: preferences, the course catalog, an Android Context and a LocaleResolver. Every call
 * yields a fresh CoursePresenterImpl. The lookups run in the same order the constructor takes
 * them.
 */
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

/**
 * Holds only the module definition, whose registry serves every lookup; no other state survives
 * between calls.
 */
class CoursePresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, CoursePresenter> {

  /**
   * Builds a CoursePresenterImpl from the CourseView at index 0 of params and four requested
   * values, passed in exactly this order.
   */
  override fun invoke(params: Arguments): CoursePresenter {

    // A value at index 0 that is not a CourseView makes this cast throw before any lookup runs.
    val coursePageView = params.get(0) as CourseView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    // Context is resolved by class, so the presenter gets whichever Context the registry binds.
    val androidContext: Context = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    )


    // LocaleResolver has no import, so it resolves from package app.wiring; moving it to another
    // package needs an import here.
    val languageResolver: LocaleResolver = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        LocaleResolver::class,
        null,
        emptyArguments()
      )
    )


    return CoursePresenterImpl(coursePageView,prefStore,courseCatalog,androidContext,languageResolver)
  }
}
