package app.di2

import android.content.Context
import api.RemoteApi
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.update.UpdateManager
import com.google.gson.Gson
import com.syrinex.model.Courses
import com.syrinex.model.TownLookupTable
import schedulers.SchedulerProvider
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition
import inject.definition.BeanKind
import inject.definition.BeanDefinition

object NetworkModule {

    object RepositoryBundleModule : (ModuleDefinition) -> Unit {

        override fun invoke(module: ModuleDefinition) = registerBundle(module)

        // Registers UpdateManager as a single instance
        private fun registerBundle(module: ModuleDefinition) {
            // The factory keeps this module, so its lookups run through receiver.c().a() only when
            // it is invoked, not when the entry is added.
            module.definitions.add(
                BeanDefinition(
                    "", UpdateManager::class, kind = BeanKind.Single, definition = RepositoryBundleFactory(module)
                )
            )
        }

        /**
         * args is never read; every dependency is looked up by class alone, with an empty name and
         * null qualifier.
         */
        class RepositoryBundleFactory(private val receiver: ModuleDefinition) : (Arguments) -> UpdateManager {

            override fun invoke(args: Arguments): UpdateManager {
                // Each result is cast to the expected type, so a registered value of another type
                // throws ClassCastException here.
                val pref = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", PreferenceStore::class, null, emptyArguments())
                ) as PreferenceStore
                // DateBitmapHelper comes from the entry that ContextBoundModule adds, so that
                // module has to be loaded as well.
                val helper = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
                ) as DateBitmapHelper
                val schedulerProvider = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
                ) as SchedulerProvider
                val api = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", RemoteApi::class, null, emptyArguments())
                ) as RemoteApi
                val context = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", Context::class, null, emptyArguments())
                ) as Context
                val db = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", ContentRepository::class, null, emptyArguments())
                ) as ContentRepository
                val gson = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", Gson::class, null, emptyArguments())
                ) as Gson
                val courses = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", Courses::class, null, emptyArguments())
                ) as Courses
                val localeResolver = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", LocaleResolver::class, null, emptyArguments())
                ) as LocaleResolver

                // Arguments are positional and must follow the order of UpdateManager's
                // constructor parameters.
                return UpdateManager(
                    pref,
                    helper,
                    schedulerProvider,
                    api,
                    context,
                    db,
                    gson,
                    courses,
                    localeResolver
                )
            }
        }
    }

    /**
     * Same shape as the other modules: one entry whose provider receives this module.
     */
    object TownLookupModule : (ModuleDefinition) -> Unit {

        override fun invoke(module: ModuleDefinition) = registerDefinition(module)

        // Registers TownLookupTable as a single instance
        private fun registerDefinition(module: ModuleDefinition) {
            module.definitions.add(
                BeanDefinition(
                    "", TownLookupTable::class, kind = BeanKind.Single, definition = TownLookupProvider(module)
                )
            )
        }
    }

    object ContextBoundModule : (ModuleDefinition) -> Unit {

        override fun invoke(module: ModuleDefinition) = registerContextBound(module)

        // Registers DateBitmapHelper as a single instance
        private fun registerContextBound(module: ModuleDefinition) {
            module.definitions.add(
                BeanDefinition(
                    "", DateBitmapHelper::class, kind = BeanKind.Single, definition = ContextBoundFactory(module)
                )
            )
        }

        class ContextBoundFactory(private val receiver: ModuleDefinition) : (Arguments) -> DateBitmapHelper {

            override fun invoke(args: Arguments): DateBitmapHelper {
                // Context is the only dependency, and it is looked up and cast the same way as in
                // RepositoryBundleFactory.
                val context = receiver.koinContext.instanceRegistry.resolve<Any>(
                    InstanceRequest("", Context::class, null, emptyArguments())
                ) as Context
                return DateBitmapHelper(context)
            }
        }
    }
}
