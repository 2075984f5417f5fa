package app.di2

import app.learning.db.PreferenceStore
import onboarding.SignUpPresenter
import onboarding.SignUpPresenterImpl
import onboarding.SignUpView

class ProfileFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, SignUpPresenter> {

  /**
   * Builds a SignUpPresenterImpl from the SignUpView at index 0 of params and a PreferenceStore;
   * casts throw on other types.
   */
  override fun invoke(params: n7.a_2): SignUpPresenter {

    val param1 = params.a(0) as SignUpView


    val param2 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        PreferenceStore::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as PreferenceStore


    return SignUpPresenterImpl(param1,param2)
  }
}
