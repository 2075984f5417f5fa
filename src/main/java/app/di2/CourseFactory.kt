package app.di2

import android.content.Context
import api.SrkApi
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.quiz.QuizPresenter
import app.quiz.QuizPresenter2
import app.quiz.QuizView
import app.support.DateBitmapHelper
import com.syrinex.model.Courses
import schedulers.SchedulerProvider

class CourseFactory(val module: t7.a_2) : (n7.a_2) -> QuizPresenter {
    /**
     * Builds QuizPresenter2 behind the QuizPresenter type. The QuizView comes from parameter 0;
     * seven more dependencies resolve by class with an empty qualifier, each cast to its parameter
     * type, so a wrong binding throws ClassCastException.
     */
    override operator fun invoke(it: n7.a_2): QuizPresenter {
        // 2 lets the null filter argument take its default
        return QuizPresenter2(
            it.a(0) as QuizView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null) as Courses,
            m7.f_2.j(module.c().a(), m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null) as Context,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider,
            m7.f_2.j(module.c().a(), m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null) as DateBitmapHelper,
            m7.f_2.j(module.c().a(), m7.g_2("", SrkApi::class, null, n7.b_2.a()), null, 2, null) as SrkApi,
            m7.f_2.j(module.c().a(), m7.g_2("", ContentRepository::class, null, n7.b_2.a()), null, 2, null) as ContentRepository
        )
    }
}
