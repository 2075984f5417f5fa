package app.di2

import com.syrinex.model.Courses
import app.courses.learning.LearningPagePresenter
import app.courses.learning.LearningPagePresenterImpl
import app.courses.learning.LearningPageView

class EnrollmentFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, LearningPagePresenter> {

  /**
   * Builds a LearningPagePresenterImpl from the LearningPageView at index 0 of params and a
   * Courses value; wrong types make the casts throw.
   */
  override fun invoke(params: n7.a_2): LearningPagePresenter {

    val param1 = params.a(0) as LearningPageView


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


    return LearningPagePresenterImpl(param1,param2)
  }
}
