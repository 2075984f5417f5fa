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

object NetworkModule {

    object RepositoryBundleModule : (t7.a_2) -> Unit {

        override fun invoke(module: t7.a_2) = registerBundle(module)

        // Registers UpdateManager as a single instance
        private fun registerBundle(module: t7.a_2) {
            // The factory keeps this module, so its lookups run through receiver.c().a() only when
            // it is invoked, not when the entry is added.
            module.b().add(
                u7.a_2(
                    "", UpdateManager::class, null, null, u7.b_2.Single, false, false,
                    null, RepositoryBundleFactory(module), 140, null
                )
            )
        }

        /**
         * args is never read; every dependency is looked up by class alone, with an empty name and
         * null qualifier.
         */
        class RepositoryBundleFactory(private val receiver: t7.a_2) : (n7.a_2) -> UpdateManager {

            override fun invoke(args: n7.a_2): UpdateManager {
                // Each result is cast to the expected type, so a registered value of another type
                // throws ClassCastException here.
                val pref = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
                ) as PreferenceStore
                // DateBitmapHelper comes from the entry that ContextBoundModule adds, so that
                // module has to be loaded as well.
                val helper = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
                ) as DateBitmapHelper
                val schedulerProvider = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null
                ) as SchedulerProvider
                val api = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", RemoteApi::class, null, n7.b_2.a()), null, 2, null
                ) as RemoteApi
                val context = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
                ) as Context
                val db = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", ContentRepository::class, null, n7.b_2.a()), null, 2, null
                ) as ContentRepository
                val gson = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", Gson::class, null, n7.b_2.a()), null, 2, null
                ) as Gson
                val courses = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null
                ) as Courses
                val localeResolver = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", LocaleResolver::class, null, n7.b_2.a()), null, 2, null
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
    object TownLookupModule : (t7.a_2) -> Unit {

        override fun invoke(module: t7.a_2) = registerDefinition(module)

        // Registers TownLookupTable as a single instance
        private fun registerDefinition(module: t7.a_2) {
            module.b().add(
                u7.a_2(
                    "", TownLookupTable::class, null, null, u7.b_2.Single, false, false,
                    null, TownLookupProvider(module), 140, null
                )
            )
        }
    }

    object ContextBoundModule : (t7.a_2) -> Unit {

        override fun invoke(module: t7.a_2) = registerContextBound(module)

        // Registers DateBitmapHelper as a single instance
        private fun registerContextBound(module: t7.a_2) {
            module.b().add(
                u7.a_2(
                    "", DateBitmapHelper::class, null, null, u7.b_2.Single, false, false,
                    null, ContextBoundFactory(module), 140, null
                )
            )
        }

        class ContextBoundFactory(private val receiver: t7.a_2) : (n7.a_2) -> DateBitmapHelper {

            override fun invoke(args: n7.a_2): DateBitmapHelper {
                // Context is the only dependency, and it is looked up and cast the same way as in
                // RepositoryBundleFactory.
                val context = m7.f_2.j(
                    receiver.c().a(),
                    m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
                ) as Context
                return DateBitmapHelper(context)
            }
        }
    }
}
