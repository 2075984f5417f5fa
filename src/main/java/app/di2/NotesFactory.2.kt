package app.di2

import notes.NotesPresenterImpl
import notes.SummaryPresenterContract
import notes.SummaryView

class NotesFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, SummaryPresenterContract> {

  /**
   * The view must be at index 0 of params; the cast throws if that slot is null or holds another
   * type.
   */
  override fun invoke(params: n7.a_2): SummaryPresenterContract {

    val param1 = params.a(0) as SummaryView


    val param2 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        com.syrinex.model.Notes::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as com.syrinex.model.Notes


    return NotesPresenterImpl(param1, param2)
  }
}
