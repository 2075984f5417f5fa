package app.wiring

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.CourseLoader
import auth.signin.SignUpNavigator
import auth.signin.SignUpView
import com.syrinex.model.Courses
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class SignUpNavigatorFactory(val module: ModuleDefinition) : (Arguments) -> SignUpNavigator {
    /**
     * Returns a CourseLoader as SignUpNavigator. The SignUpView is parameter 0; the seven resolved
     * dependencies, the LocaleResolver included, follow constructor order, and each cast throws
     * ClassCastException if another type is bound.
     */
    override operator fun invoke(it: Arguments): SignUpNavigator {
        return CourseLoader(
            it.get(0) as SignUpView,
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
