package app.di2

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.CourseSyncer
import auth.signin.SignInNavigator
import auth.signin.SignInView
import schedulers.SchedulerProvider

class CourseSyncerFactory(val module: t7.a_2) : (n7.a_2) -> SignInNavigator {
    /**
     * Mirrors CourseLoaderFactory without Courses: the SignInView is parameter 0, then six
     * resolved dependencies in CourseSyncer's constructor order. A mismatched binding fails at the
     * cast, when the navigator is created.
     */
    override operator fun invoke(it: n7.a_2): SignInNavigator {
        // 2 lets the null filter argument take its default
        return CourseSyncer(
            it.a(0) as SignInView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", SrkApi::class, null, n7.b_2.a()), null, 2, null) as SrkApi,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider,
            m7.f_2.j(module.c().a(), m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null) as DateBitmapHelper,
            m7.f_2.j(module.c().a(), m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null) as Context,
            m7.f_2.j(module.c().a(), m7.g_2("", AppSession::class, null, n7.b_2.a()), null, 2, null) as AppSession
        )
    }
}
