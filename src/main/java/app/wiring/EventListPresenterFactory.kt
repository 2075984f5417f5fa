/*
 * Creates the calendar event list presenter from the CalendarScreen passed by the caller and six
 * values fetched from the module's registry. All lookups happen inline inside the constructor
 * call, so they run in argument order, left to right, each time the factory is invoked.
 */
package app.wiring

import app.calendar.list.CalendarScreen
import app.calendar.list.EventListPresenter
import app.calendar.list.EventListPresenterImpl
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.google.gson.Gson
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * module is public, so code holding the factory can reach its registry too.
 */
class EventListPresenterFactory(val module: ModuleDefinition) : (Arguments) -> EventListPresenter {
    /**
     * Returns an EventListPresenterImpl typed as EventListPresenter. The screen must be passed as
     * parameter 0; the other six arguments resolve by class and must stay in constructor order,
     * since a mismatched cast throws ClassCastException.
     */
    override operator fun invoke(it: Arguments): EventListPresenter {
        // Nothing is kept between calls; every invocation makes six lookups and one new presenter.
        return EventListPresenterImpl(
            it.get(0) as CalendarScreen,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", CalendarEvents::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Gson::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", GuardedKids::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        )
    }
}
