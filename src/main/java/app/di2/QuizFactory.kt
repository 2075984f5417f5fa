package app.di2

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import app.link.LinkHandler
import app.link.LinkPresenter
import app.link.LinkView

class QuizFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, LinkHandler> {

  /**
   * Returns a LinkPresenter typed as LinkHandler, so callers see only LinkHandler's members. The
   * view must be at index 0 of params.
   */
  override fun invoke(params: n7.a_2): LinkHandler {

    val param1 = params.a(0) as LinkView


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


    return LinkPresenter(param1, param2, param3)
  }
}
