/*
 * Supplies the learning page presenter by combining the caller's view with a Courses catalog
 * resolved from the module's registry on every call.
 */
package app.wiring

import com.syrinex.model.Courses
import app.courses.learning.LearningPageContract
import app.courses.learning.LearningPagePresenterImpl
import app.courses.learning.LearningPageView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * The return type is LearningPageContract.Presenter, the nested contract interface, so callers see
 * only that interface.
 */
class LearningPagePresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, LearningPageContract.Presenter> {

  /**
   * Builds a LearningPagePresenterImpl from the LearningPageView at index 0 of params and a
   * Courses value; wrong types make the casts throw.
   */
  override fun invoke(params: Arguments): LearningPageContract.Presenter {

    val learningPageView = params.get(0) as LearningPageView


    // This is the single registry lookup; it fills the second constructor argument.
    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    return LearningPagePresenterImpl(learningPageView,courseCatalog)
  }
}
