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
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", PreferenceStore::class, null, emptyArguments())) as PreferenceStore,
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", SrkApi::class, null, emptyArguments())) as SrkApi,
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())) as SchedulerProvider,
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())) as DateBitmapHelper,
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", Context::class, null, emptyArguments())) as Context,
            module.koinContext.instanceRegistry.resolve<Any>(InstanceRequest("", LocaleResolver::class, null, emptyArguments())) as LocaleResolver
        )
    }
}
