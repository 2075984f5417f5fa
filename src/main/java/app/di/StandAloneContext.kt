/*
 * Holds one container context, built lazily by context() from a fresh resolver, scope registry and
 * property store. Every KoinApplication this object creates shares it. Module loading, property
 * loading and eager instance creation all go through that same context, so modules loaded earlier
 * are visible to later calls.
 */
package app.di

import app.context.ContextHolder
import app.koin.DefinitionRegistry
import app.koin.KoinApplication
import app.koin.KoinContext
import app.module.ModuleDefinition
import app.properties.PropertyStore
import paths.tree.PathResolver
import arguments.Arguments
import arguments.emptyArguments
import di.instance.InstanceRegistry
import di.scope.ScopeRegistry
import di.instance.KoinResolver

/**
 * The one container context of the app, made on the first module load.
 */
object StandAloneContext {

    /**
     * This can be assigned from outside. context() casts it to KoinContext, so any value set here
     * must be one.
     */
    lateinit var koinContext: ContextHolder

    private fun context(): KoinContext {
        if (!::koinContext.isInitialized) {
            // The same ScopeRegistry goes to both the resolver and the context.
            val scopes = ScopeRegistry()
            koinContext = KoinContext(
                KoinResolver(DefinitionRegistry(), InstanceRegistry(), PathResolver(), scopes),
                scopes,
                PropertyStore()
            )
        }
        return koinContext as KoinContext
    }

    fun loadKoinModules(modules: List<() -> ModuleDefinition>): KoinApplication =
        KoinApplication(context()).loadModules(modules)

    fun loadProperties(
        useEnvironmentProperties: Boolean = false,
        useKoinPropertiesFile: Boolean = true,
        extraProperties: Map<String, Any> = HashMap()
    ): KoinApplication {
        val app = KoinApplication(context())
        // The properties file loads first, then system properties, and the extra properties are
        // applied last.
        if (useKoinPropertiesFile) app.loadPropertiesFile()
        if (useEnvironmentProperties) app.loadSystemProperties()
        return app.withProperties(extraProperties)
    }

    fun createEagerInstances(parameters: () -> Arguments = emptyArguments()) {
        context().instanceRegistry.createEagerInstances(parameters)
    }
}
