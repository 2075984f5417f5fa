/*
 * Builds the presenter for a QuizView in a single expression. The view taken from the call's
 * Arguments and seven collaborators fetched from the module's instanceRegistry are all written
 * inline as QuizPresenterImpl's constructor arguments. Kotlin evaluates these left to right, so
 * the view cast runs first and each lookup runs only if the ones before it succeeded.
 */
package app.wiring

import android.content.Context
import api.SrkApi
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.quiz.QuizPresenter
import app.quiz.QuizPresenterImpl
import app.quiz.QuizView
import app.support.DateBitmapHelper
import com.syrinex.model.Courses
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * The module is held so that every invoke looks its collaborators up afresh, and nothing is stored
 * between calls.
 */
class QuizPresenterFactory(val module: ModuleDefinition) : (Arguments) -> QuizPresenter {
    /**
     * Builds QuizPresenterImpl behind the QuizPresenter type. The QuizView comes from parameter 0;
     * seven more dependencies resolve by class with an empty qualifier, each cast to its parameter
     * type, so a wrong binding throws ClassCastException.
     */
    override operator fun invoke(it: Arguments): QuizPresenter {
        // Slot order is the constructor's: view, PreferenceStore, Courses, Context,
        // SchedulerProvider, DateBitmapHelper, SrkApi, ContentRepository.
        return QuizPresenterImpl(
            it.get(0) as QuizView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Courses::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SrkApi::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", ContentRepository::class, null, emptyArguments()))
        )
    }
}
