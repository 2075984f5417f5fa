package app.di2

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.CourseLoader
import auth.signin.SignUpNavigator
import auth.signin.SignUpView
import com.syrinex.model.Courses
import schedulers.SchedulerProvider

class CourseLoaderFactory(val module: t7.a_2) : (n7.a_2) -> SignUpNavigator {
    /**
     * Returns a CourseLoader as SignUpNavigator. The SignUpView is parameter 0; the seven resolved
     * dependencies, AppSession included, follow constructor order, and each cast throws
     * ClassCastException if another type is bound.
     */
    override operator fun invoke(it: n7.a_2): SignUpNavigator {
        // 2 lets the null filter argument take its default
        return CourseLoader(
            it.a(0) as SignUpView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", SrkApi::class, null, n7.b_2.a()), null, 2, null) as SrkApi,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider,
            m7.f_2.j(module.c().a(), m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null) as DateBitmapHelper,
            m7.f_2.j(module.c().a(), m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null) as Context,
            m7.f_2.j(module.c().a(), m7.g_2("", AppSession::class, null, n7.b_2.a()), null, 2, null) as AppSession,
            m7.f_2.j(module.c().a(), m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null) as Courses
        )
    }
}
