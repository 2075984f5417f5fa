package app.module

import app.koin.b_2
import inject.definition.a_2

/**
 * Holds a module's path and flags; toString shows only the path.
 */
class ModuleDefinition(
    val path: String,
    val createOnStart: Boolean,
    val override: Boolean,
    val koinContext: b_2
) {

    /**
     * Both lists start empty and are filled after construction.
     */
    val definitions = arrayListOf<a_2<*>>()
    val includedModules = arrayListOf<ModuleDefinition>()

    override fun toString(): String = "ModuleDefinition[$path]"

}
