/*
 * Builds a Koin setup by chaining calls that each return this object. Properties come from a map,
 * from system and environment values, or from a classpath file, and all go into the context's
 * property store. Each module factory is invoked once. Its definitions are rewritten with a
 * resolved scope path, a derived name and merged flags, then declared in the definition registry,
 * and included modules are handled recursively.
 */
package app.koin

import app.module.ModuleDefinition
import app.scope.ScopePath
import app.util.measureMillis
import logging.DefaultMessageLogger
import logging.MessageLogger
import java.util.Properties

/**
 * DSL to setup Koin application
 */
class KoinApplication(private val koinContext: KoinContext) {

    /**
     * Held in the companion, so one logger is shared by every instance, and replacing it changes
     * logging everywhere.
     */
    companion object {
        /**
         * Global Koin logger
         */
        var logger: MessageLogger = DefaultMessageLogger()
    }

    /**
     * Koin PropertyResolver
     */
    val propertyResolver = koinContext.propertyResolver

    /**
     * Definition registry
     */
    val definitionRegistry = koinContext.instanceRegistry.definitionRegistry

    private val scopeRegistry = koinContext.instanceRegistry.pathResolver

    private val instanceFactory = koinContext.instanceRegistry.instances

    /**
     * Add a hash Map of properties
     */
    fun withProperties(props: Map<String, Any>): KoinApplication {
        // An empty map skips the call to the resolver entirely.
        if (props.isNotEmpty()) propertyResolver.addProperties(props)
        return this
    }

    /**
     * Load System properties
     */
    fun loadSystemProperties(): KoinApplication {
        // System properties are loaded first and environment variables second, and each count is
        // logged separately.
        val count = propertyResolver.loadProperties(System.getProperties())
        logger.logDebug("[properties] loaded $count properties from properties")
        val countEnv = propertyResolver.loadProperties(System.getenv().toProperties())
        logger.logDebug("[properties] loaded $countEnv properties from env properties")
        return this
    }

    /**
     * Load Koin Properties file
     */
    fun loadPropertiesFile(koinFile: String = "/koin.properties"): KoinApplication {
        // The leading slash makes the path absolute from the classpath root. If the resource is
        // missing, the result is null and the method loads nothing, with no error.
        val times = KoinApplication::class.java.getResource(koinFile)?.readText()

        times?.let {
            val properties = Properties()
            properties.load(it.byteInputStream())
            val countEnv = propertyResolver.loadProperties(properties)
            logger.logDebug("[properties] loaded $countEnv properties from '$koinFile' file")
        }

        return this
    }

    /**
     * Load Koin Modules
     */
    fun loadModules(modules: Collection<() -> ModuleDefinition>): KoinApplication {
        // The elapsed time of the whole loop, including the debug log, is reported afterwards at
        // warning level.
        val time = measureMillis {
            modules.forEach { moduleDefinition ->
                val module = moduleDefinition.invoke()
                loadModuleDefinitions(module)
            }
            // This counts every definition in the registry, including any declared before this
            // call.
            logger.logDebug("[modules] loaded ${definitionRegistry.getDefinitions().size} definitions")
        }
        logger.logWarning("[modules] loaded in $time ms")
        return this
    }

    /*
     * Load all module definitions in Koin registry
     */
    private fun loadModuleDefinitions(
            moduleDefinition: ModuleDefinition,
            parentModuleDefinition: ModuleDefinition? = null,
            path: ScopePath = ScopePath.ROOT
    ) {
        /*
         * Save scoping registry
         */
        val scoping = scopeRegistry
                .resolvePath(moduleDefinition.path, parentModuleDefinition?.path)
                .let {
                    // Top-level modules keep the resolved path. A nested module has its parent
                    // replaced by the scope path of the module that included it.
                    if (path != ScopePath.ROOT) {
                        it.copy(parent = path)
                    } else {
                        it
                    }
                }
        scopeRegistry.registerPath(scoping)

        moduleDefinition.definitions.forEach { bean ->

            val eager = if (moduleDefinition.createOnStart) moduleDefinition.createOnStart else bean.isEager
            // A module-level flag that is true forces the same setting on every bean; otherwise
            // each bean keeps its own eager and override flags.
            val allowOverride = if (moduleDefinition.override) moduleDefinition.override else bean.allowOverride

            val newDefinition = bean.copy(
                    name = if (bean.name.isEmpty()) {
                        // An unnamed bean gets the scope's string form plus a dot as a prefix. For
                        // example, class Foo in a scope printed as "x" becomes "x.Foo", while at
                        // root it is just "Foo".
                        val root = if (scoping == ScopePath.ROOT) "" else "$scoping."
                        val simpleName = bean.clazz.simpleNameOf()
                        "$root$simpleName"
                    } else {
                        bean.name
                    },
                    scopeName = scoping,
                    isEager = eager,
                    allowOverride = allowOverride
            )

            /*
             * Declare to instance factory and to definition registry
             */
            instanceFactory.removeDefinition(newDefinition)
            definitionRegistry.declare(newDefinition)
        }

        // Included modules are loaded depth-first after this module's own definitions, with this
        // module as parent and its scoping as the path.
        moduleDefinition.includedModules.forEach {
            loadModuleDefinitions(it, moduleDefinition, scoping)
        }
    }
}
