/*
 * Assembles the course menu presenter together with a child list presenter that it depends on. The
 * view comes from the arguments. The preference store and course catalog are each requested twice
 * from the registry: one pair for the list presenter and one for the outer presenter. The list
 * presenter must be built before CourseMenuPresenterImpl, which takes it as its third argument.
 */
package app.wiring

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import coursemenu.CourseMenuListPresenter
import coursemenu.CourseMenuPresenter
import coursemenu.CourseMenuPresenterImpl
import coursemenu.CourseMenuView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a CourseMenuPresenterImpl for the CourseMenuView at index 0 of params.
 */
class CourseMenuPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, CourseMenuPresenter> {

  override fun invoke(params: Arguments): CourseMenuPresenter {

    // The view must sit at index 0; any other value there makes the cast throw.
    val courseMenuView = params.get(0) as CourseMenuView


    // Goes to the outer presenter as its second argument.
    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    // The list presenter makes its own PreferenceStore and Courses requests, separate from the
    // ones for prefStore and courseCatalog, though the arguments are identical.
    val listPrefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    val listCourseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )

    // Constructed directly, so every invocation creates a new CourseMenuListPresenter instead of
    // sharing one.
    val courseMenuListPresenter = CourseMenuListPresenter(listPrefStore,listCourseCatalog)

    // This Courses lookup feeds only the outer presenter's fourth argument.
    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    return CourseMenuPresenterImpl(courseMenuView,prefStore,courseMenuListPresenter,courseCatalog)
  }
}
