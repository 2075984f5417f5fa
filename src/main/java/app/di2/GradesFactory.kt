package app.di2

import app.favourites.FavouritesPresenter
import app.favourites.FavouritesPresenterImpl
import app.favourites.FavouritesView
import app.learning.db.PreferenceStore
import com.syrinex.model.Courses

class GradesFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, FavouritesPresenter> {

  /**
   * Builds a FavouritesPresenterImpl for the FavouritesView at index 0 of params. PreferenceStore
   * must precede Courses to match the constructor's positional parameters.
   */
  override fun invoke(params: n7.a_2): FavouritesPresenter {

    val param1 = params.a(0) as FavouritesView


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


    return FavouritesPresenterImpl(param1,param2,param3)
  }
}
