package app.di2

import app.birthday.BirthdayCardPresenter
import app.birthday.BirthdayCardPresenterImpl
import app.birthday.BirthdayCardView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.GuardedKids

/**
 * Builds a BirthdayCardPresenterImpl for the BirthdayCardView at index 0 of params.
 */
class GuardedKidsFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, BirthdayCardPresenter> {

  override fun invoke(params: n7.a_2): BirthdayCardPresenter {

    val param1 = params.a(0) as BirthdayCardView


    val param2 = m7.f_2.j(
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


    val param3 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        GuardedKids::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as GuardedKids


    val param4 = m7.f_2.j(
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


    // Unlike MessagingFactory, DateBitmapHelper comes before PreferenceStore here, with
    // GuardedKids between them; keep this order for the positional constructor.
    return BirthdayCardPresenterImpl(param1,param2,param3,param4)
  }
}
