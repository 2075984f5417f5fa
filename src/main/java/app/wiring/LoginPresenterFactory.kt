/*
 * Builds the login presenter from the caller's LoginView and seven values fetched from the
 * module's registry. The lookups are written inline inside the constructor call, so they run left
 * to right on every invocation and the factory caches no dependency.
 */
package app.wiring

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.LoginPresenterImpl
import auth.signin.LoginPresenter
import auth.signin.LoginView
import com.syrinex.model.Courses
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * module is public, so any holder of this factory can reach its registry as well.
 */
class LoginPresenterFactory(val module: ModuleDefinition) : (Arguments) -> LoginPresenter {
    /**
     * Returns a LoginPresenterImpl as LoginPresenter. The LoginView is parameter 0; the seven resolved
     * dependencies, the LocaleResolver included, follow constructor order, and each cast throws
     * ClassCastException if another type is bound.
     */
    override operator fun invoke(it: Arguments): LoginPresenter {
        // The arguments match the forgot-password factory's in the same order, plus Courses as the
        // eighth and final one.
        return LoginPresenterImpl(
            it.get(0) as LoginView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SrkApi::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", LocaleResolver::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Courses::class, null, emptyArguments()))
        )
    }
}
