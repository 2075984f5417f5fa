package app.wiring

import android.content.Context
import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import auth.signin.CourseSyncer
import auth.signin.SignInNavigator
import auth.signin.SignInView
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class SignInNavigatorFactory(val module: ModuleDefinition) : (Arguments) -> SignInNavigator {
    /**
     * Mirrors SignUpNavigatorFactory without Courses: the SignInView is parameter 0, then six
     * resolved dependencies in CourseSyncer's constructor order. A mismatched binding fails at the
     * cast, when the navigator is created.
     */
    override operator fun invoke(it: Arguments): SignInNavigator {
        return CourseSyncer(
            it.get(0) as SignInView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SrkApi::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        )
    }
}
