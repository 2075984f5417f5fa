package app.di2

import android.content.Context
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.splash.SplashPresenter
import app.splash.SplashPresenterImpl
import app.splash.SplashView
import app.support.DateBitmapHelper
import app.update.UpdateManager
import com.google.gson.Gson
import com.syrinex.model.Courses

/**
 * Builds the SplashPresenterImpl from one view in params plus seven values requested through
 * m7.f_2.j.
 */
class SyncFactory(
  private val moduleDefinition: t7.a_2
) : Function1<n7.a_2, SplashPresenter> {

  /**
   * Each result is cast to the class named in its own request, so a mismatch throws
   * ClassCastException here, before the presenter is built.
   */
  override fun invoke(params: n7.a_2): SplashPresenter {

    val param1 = params.a(0) as SplashView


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
        DateBitmapHelper::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as DateBitmapHelper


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


    val param5 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        ContentRepository::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as ContentRepository


    val param6 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        Gson::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as Gson


    val param7 = m7.f_2.j(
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


    val param8 = m7.f_2.j(
      moduleDefinition.c().a(),
      m7.g_2(
        "",
        UpdateManager::class,
        null,
        n7.b_2.a()
      ),
      null,
      2,
      null
    ) as UpdateManager


    // Argument order must match the constructor: view, PreferenceStore, DateBitmapHelper, Context,
    // ContentRepository, Gson, Courses, UpdateManager.
    return SplashPresenterImpl(param1,param2,param3,param4,param5,param6,param7,param8)
  }
}
