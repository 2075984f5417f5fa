/*
 * Gives a RegisterView a new RegisterPresenterImpl on each call. The presenter is built from the
 * view in the call's Arguments and one PreferenceStore looked up in the module's instanceRegistry.
 */
package app.wiring

import app.learning.db.PreferenceStore
import onboarding.RegisterPresenter
import onboarding.RegisterPresenterImpl
import onboarding.RegisterView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Keeps only the module definition, and the PreferenceStore is fetched from it on each invoke.
 */
class RegisterPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, RegisterPresenter> {

  /**
   * Builds a RegisterPresenterImpl from the RegisterView at index 0 of params and a PreferenceStore;
   * casts throw on other types.
   */
  override fun invoke(params: Arguments): RegisterPresenter {

    val registerView = params.get(0) as RegisterView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    return RegisterPresenterImpl(registerView,prefStore)
  }
}
