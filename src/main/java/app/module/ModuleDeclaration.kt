/*
 * Builds module declarations lazily: the returned function makes a fresh ModuleDefinition on each
 * call, bound to the standalone Koin context, and runs the definition block on it before returning
 * it.
 */
package app.module

import app.di.StandAloneContext
import app.koin.KoinContext

/**
 * Creates a Koin module.
 *
 * @param definition module declaration
 */
fun createModule(
    path: String = "",
    createOnStart: Boolean = false,
    override: Boolean = false,
    definition: ModuleDefinition.() -> Unit
): () -> ModuleDefinition = {
    val m = ModuleDefinition(
        path,
        createOnStart,
        override,
        StandAloneContext.koinContext as KoinContext
    )
    definition(m)
    m
}

@Deprecated(
    "Use the module() function instead.",
    ReplaceWith("module(definition = moduleDefinition)")
)
/**
 * Uses an empty path and false flags.
 */
fun module(moduleDefinition: ModuleDefinition.() -> Unit) = createModule(definition = moduleDefinition)
