/*
 * Builds the forgot-password presenter. The view comes from the caller, while preferences, SrkApi,
 * the scheduler provider, the date helper, Context and LocaleResolver come from the module's
 * registry. The lookups sit inline in the constructor call, so they run left to right on every
 * invocation and nothing is reused across calls.
 */
package app.wiring

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.ForgotPasswordPresenterImpl
import auth.signin.ForgotPasswordPresenter
import auth.signin.ForgotPasswordView
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * module is public, so anything holding this factory can also reach the registry it uses.
 */
class ForgotPasswordPresenterFactory(val module: ModuleDefinition) : (Arguments) -> ForgotPasswordPresenter {
    /**
     * Mirrors LoginPresenterFactory without Courses: the ForgotPasswordView is parameter 0, then six
     * resolved dependencies in ForgotPasswordPresenterImpl's constructor order. A mismatched binding fails at the
     * cast, when the navigator is created.
     */
    override operator fun invoke(it: Arguments): ForgotPasswordPresenter {
        // Unlike LoginPresenterImpl, this presenter is passed no Courses, so its argument list
        // ends at the LocaleResolver.
        return ForgotPasswordPresenterImpl(
            it.get(0) as ForgotPasswordView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SrkApi::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        )
    }
}
