/*
 * Adds one Notes bean definition of kind Single, built by a NotesFactory that is given the module,
 * to the module's definitions.
 */
package app.wiring

import com.syrinex.model.Notes
import app.module.ModuleDefinition
import inject.definition.BeanKind
import inject.definition.BeanDefinition

object NotesDefinition : (ModuleDefinition) -> Unit {
    fun defineNotes(module: ModuleDefinition) {
        module.definitions.add(BeanDefinition(
            "",
            Notes::class,
            kind = BeanKind.Single,
            definition = NotesFactory(module)
        ))
    }

    /**
     * Invoking the object as a function on a module does the same as calling defineNotes.
     */
    override fun invoke(module: ModuleDefinition) {
        defineNotes(module)
    }
}
