/*
 * Adds PreferenceStore's binding to whatever module the object is invoked with. invoke simply
 * forwards to definePreferenceStore.
 */
package app.wiring

import app.learning.db.PreferenceStore
import app.module.ModuleDefinition
import inject.definition.BeanKind
import inject.definition.BeanDefinition

object PreferenceStoreDefinition : (ModuleDefinition) -> Unit {
    /**
     * Registers the PreferenceStore type, not a Context, as a Single built by PreferenceStoreFactory.
     */
    fun definePreferenceStore(module: ModuleDefinition) {
        // The factory receives this same module, so its Context lookup goes through that module's
        // registry.
        module.definitions.add(BeanDefinition(
            "",
            PreferenceStore::class,
            kind = BeanKind.Single,
            definition = PreferenceStoreFactory(module)
        ))
    }

    override fun invoke(module: ModuleDefinition) {
        definePreferenceStore(module)
    }
}
