package app.wiring

import app.learning.db.PreferenceStore
import onboarding.SignUpPresenter
import onboarding.SignUpPresenterImpl
import onboarding.SignUpView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class OnboardingSignUpPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, SignUpPresenter> {

  /**
   * Builds a SignUpPresenterImpl from the SignUpView at index 0 of params and a PreferenceStore;
   * casts throw on other types.
   */
  override fun invoke(params: Arguments): SignUpPresenter {

    val signUpView = params.get(0) as SignUpView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    return SignUpPresenterImpl(signUpView,prefStore)
  }
}
