package app.di2

import app.course.CoursePresenter
import app.course.CoursePresenterImpl
import app.course.CourseView
import app.learning.db.PreferenceStore
import android.content.Context
import com.syrinex.model.Courses

class ContentFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, CoursePresenter> {

  /**
   * Builds a CoursePresenterImpl from the CourseView at index 0 of params and four requested
   * values, passed in exactly this order.
   */
  override fun invoke(params: n7.a_2): CoursePresenter {

    val param1 = params.a(0) as CourseView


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


    val param3 = m7.f_2.j(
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


    val param4 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        Context::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as Context


    // LocaleResolver has no import, so it resolves from package app.di2; moving it to another
    // package needs an import here.
    val param5 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        LocaleResolver::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as LocaleResolver


    return CoursePresenterImpl(param1,param2,param3,param4,param5)
  }
}
