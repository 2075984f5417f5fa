/*
 * Adds one Newses bean definition of kind Single, built by a NewsesFactory that is given the
 * module, to the module's definitions.
 */
package app.wiring

import com.syrinex.model.Newses
import app.module.ModuleDefinition
import inject.definition.BeanKind
import inject.definition.BeanDefinition

object NewsesDefinition : (ModuleDefinition) -> Unit {
    fun defineNewses(module: ModuleDefinition) {
        module.definitions.add(BeanDefinition(
            "",
            Newses::class,
            kind = BeanKind.Single,
            definition = NewsesFactory(module)
        ))
    }

    /**
     * Invoking the object as a function on a module does the same as calling defineNewses.
     */
    override fun invoke(module: ModuleDefinition) {
        defineNewses(module)
    }
}
