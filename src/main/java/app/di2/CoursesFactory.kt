package app.di2

import app.eltafen.EltaFenPresenter
import app.eltafen.EltaFenPresenterImpl
import app.eltafen.EltaFenView
import com.syrinex.model.Courses

class CoursesFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, EltaFenPresenter> {

  /**
   * Builds a EltaFenPresenterImpl from the view at index 0 of params and a Courses value;
   * each cast throws on any other type.
   */
  override fun invoke(params: n7.a_2): EltaFenPresenter {

    val param1 = params.a(0) as EltaFenView


    val param2 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        Courses::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as Courses


    return EltaFenPresenterImpl(param1,param2)
  }
}
