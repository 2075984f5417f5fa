/*
 * Collects bean definitions for one module path. single builds a Single definition, appends it to
 * definitions and returns it, while get resolves an instance through the KoinContext registry, for
 * use inside definition lambdas. The constructor's createOnStart and override flags are stored as
 * given, and single takes its own values for these per definition.
 */
package app.module

import app.koin.KoinContext
import arguments.Arguments
import arguments.emptyArguments
import inject.definition.BeanDefinition
import inject.definition.BeanKind
import di.instance.InstanceRequest

class ModuleDefinition(
    val path: String,
    val createOnStart: Boolean,
    val override: Boolean,
    val koinContext: KoinContext
) {

    /**
     * Filled in declaration order by single, with no check for duplicate names or types.
     */
    val definitions = arrayListOf<BeanDefinition<*>>()
    val includedModules = arrayListOf<ModuleDefinition>()

    override fun toString(): String = "ModuleDefinition[$path]"

    /**
     * Declares a Single of T built by definition.
     */
    inline fun <reified T : Any> single(
        name: String = "",
        createOnStart: Boolean = false,
        override: Boolean = false,
        noinline definition: (Arguments) -> T
    ): BeanDefinition<T> = BeanDefinition(name, T::class, kind = BeanKind.Single, isEager = createOnStart,
        allowOverride = override, definition = definition).also { definitions.add(it) }

    /**
     * Resolves T from this module's context, for use inside a definition.
     */
    inline fun <reified T : Any> get(name: String = "", noinline parameters: () -> Arguments = emptyArguments()): T =
        koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))

}
