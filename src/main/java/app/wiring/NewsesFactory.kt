/*
 * Builds the Newses model from four collaborators looked up in the module's instanceRegistry,
 * ignoring the Arguments it receives. The lookups are written inline as constructor arguments and
 * run left to right, so a failing lookup stops the later ones.
 */
package app.wiring

import app.learning.db.ContentRepository
import app.support.DateBitmapHelper
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import com.syrinex.model.Newses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * The factory keeps the module only to reach its registry at call time, so lookups see whatever is
 * bound when invoke runs, not when the factory was made.
 */
class NewsesFactory(val module: ModuleDefinition) : (Arguments) -> Newses {
    /**
     * Resolves ContentRepository, GuardedKids, CalendarEvents and DateBitmapHelper by class with an
     * empty qualifier, in Newses' constructor order.
     */
    override operator fun invoke(it: Arguments): Newses {
        return Newses(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", ContentRepository::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", GuardedKids::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", CalendarEvents::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        )
    }
}
