package app.di2

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import coursemenu.CourseMenuListPresenter
import coursemenu.CourseMenuPresenter
import coursemenu.CourseMenuPresenterImpl
import coursemenu.CourseMenuView

/**
 * Builds a CourseMenuPresenterImpl for the CourseMenuView at index 0 of params.
 */
class SchedulerFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, CourseMenuPresenter> {

  override fun invoke(params: n7.a_2): CourseMenuPresenter {

    val param1 = params.a(0) as CourseMenuView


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


    // The list presenter makes its own PreferenceStore and Courses requests, separate from the
    // ones for param2 and param4, though the arguments are identical.
    val menuListPresenterParam1 = m7.f_2.j(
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


    val menuListPresenterParam2 = m7.f_2.j(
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

    // Constructed directly, so every invocation creates a new CourseMenuListPresenter instead of
    // sharing one.
    val param3 = CourseMenuListPresenter(menuListPresenterParam1,menuListPresenterParam2)

    val param4 = m7.f_2.j(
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


    return CourseMenuPresenterImpl(param1,param2,param3,param4)
  }
}
