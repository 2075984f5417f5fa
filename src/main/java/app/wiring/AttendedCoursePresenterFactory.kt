/*
 * Turns caller-supplied Arguments into an AttendedCoursePresenter by taking the view from the
 * arguments and the PreferenceStore from the module's instance registry, then passing them to the
 * constructor in that order.
 */
package app.wiring

import app.learning.db.PreferenceStore
import onboarding.AttendedCoursePresenter
import onboarding.AttendedCoursePresenterImpl
import onboarding.AttendedCourseView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class AttendedCoursePresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, AttendedCoursePresenter> {

  /**
   * Builds an AttendedCoursePresenterImpl from the AttendedCourseView at index 0 of params and a
   * PreferenceStore; a wrong type makes the cast throw.
   */
  override fun invoke(params: Arguments): AttendedCoursePresenter {

    val attendedCourseView = params.get(0) as AttendedCourseView


    // The store is resolved by class alone with no arguments, so it does not depend on params.
    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    return AttendedCoursePresenterImpl(attendedCourseView,prefStore)
  }
}
