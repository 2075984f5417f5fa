package app.di2

import app.learning.db.PreferenceStore
import com.google.gson.Gson
import com.syrinex.model.Notes
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class NotesFactory(val module: ModuleDefinition) : (Arguments) -> Notes {
    /**
     * Resolves PreferenceStore and Gson by class with an empty qualifier, in Notes' constructor
     * order.
     */
    override operator fun invoke(it: Arguments): Notes {
        // 2 lets the null filter argument take its default
        return Notes(
            module.koinContext.instanceRegistry.resolve<Any>( InstanceRequest("", PreferenceStore::class, null, emptyArguments())) as PreferenceStore,
            module.koinContext.instanceRegistry.resolve<Any>( InstanceRequest("", Gson::class, null, emptyArguments())) as Gson
        )
    }
}
