/*
 * Creates a PreferenceStore from the Context looked up in the module's instanceRegistry. The
 * Arguments passed in are ignored.
 */
package app.wiring

import android.content.Context
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class PreferenceStoreFactory(val module: ModuleDefinition) : (Arguments) -> PreferenceStore {
    /**
     * Needs a Context bound in the module; the cast throws if another type resolves.
     */
    override operator fun invoke(it: Arguments): PreferenceStore {
        // The lookup's result type is inferred from PreferenceStore's constructor parameter.
        return PreferenceStore(module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyArguments())))
    }
}
