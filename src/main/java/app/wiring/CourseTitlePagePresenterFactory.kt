/*
 * Creates the course title page presenter from the caller's view and a Courses catalog resolved
 * from the registry, making one fresh instance per call.
 */
package app.wiring

import app.coursetitlepage.CourseTitlePagePresenter
import app.coursetitlepage.CourseTitlePagePresenterImpl
import app.coursetitlepage.CourseTitlePageView
import com.syrinex.model.Courses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Keeps the module definition solely to reach its registry.
 */
class CourseTitlePagePresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, CourseTitlePagePresenter> {

  /**
   * Builds a CourseTitlePagePresenterImpl from the view at index 0 of params and a Courses value;
   * each cast throws on any other type.
   */
  override fun invoke(params: Arguments): CourseTitlePagePresenter {

    val courseTitlePageView = params.get(0) as CourseTitlePageView


    // This is the only registry lookup here; the catalog becomes the second constructor argument.
    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    return CourseTitlePagePresenterImpl(courseTitlePageView,courseCatalog)
  }
}
