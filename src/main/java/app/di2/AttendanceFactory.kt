package app.di2

import app.learning.db.PreferenceStore
import onboarding.RegisterPresenter
import onboarding.RegisterPresenterImpl
import onboarding.RegisterView

class AttendanceFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, RegisterPresenter> {

  /**
   * Builds a RegisterPresenterImpl from the RegisterView at index 0 of params and a
   * PreferenceStore; a wrong type makes the cast throw.
   */
  override fun invoke(params: n7.a_2): RegisterPresenter {

    val param1 = params.a(0) as RegisterView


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


    return RegisterPresenterImpl(param1,param2)
  }
}
