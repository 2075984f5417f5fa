package app.di2

import android.content.Context
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.Notes
import notes.NotesListPresenter
import notes.NotesListPresenterContract
import notes.NotesListPresenterImpl
import notes.NotesListView
import schedulers.SchedulerProvider

/**
 * Builds a NotesListPresenterImpl whose data dependencies are wrapped in an inner
 * NotesListPresenter.
 */
class ReportFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, NotesListPresenterContract> {

  override fun invoke(params: n7.a_2): NotesListPresenterContract {

    val param1 = params.a(0) as NotesListView


    // Context, PreferenceStore, Notes and DateBitmapHelper go only into the inner
    // NotesListPresenter, never straight into NotesListPresenterImpl.
    val param2 = m7.f_2.j(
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


    val param3 = m7.f_2.j(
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


    val param4 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        Notes::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as Notes


    val param5 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        DateBitmapHelper::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as DateBitmapHelper


    // Constructed directly, so each invocation gets a new NotesListPresenter; it needs param2
    // through param5 to exist first.
    val param6 = NotesListPresenter(param2,param3,param4,param5)

    val param7 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        SchedulerProvider::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as SchedulerProvider


    // The inner presenter sits between the view and the SchedulerProvider in the constructor.
    return NotesListPresenterImpl(param1,param6,param7)
  }
}
