package app.koin2

import org.koin.core.KoinContext

/**
 * Creates a Koin module.
 *
 * @param definition module declaration
 */
fun createModule(
    path: String = "",
    createOnStart: Boolean = false,
    override: Boolean = false,
    definition: t7.a_2.() -> Unit
): () -> t7.a_2 = {
    val m = t7.a_2(
        path,
        createOnStart,
        override,
        z7.a_2.c.e() as KoinContext
    )
    definition(m)
    m
}

@Deprecated(
    "Use the module() function instead.",
    ReplaceWith("module(definition = moduleDefinition)")
)
/**
 * Uses the default path and false for both flags.
 */
fun module(moduleDefinition: t7.a_2.() -> Unit) = createModule(definition = moduleDefinition)
