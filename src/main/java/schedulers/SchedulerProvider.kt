/*
 * Puts the background and main schedulers behind an interface so they can be injected.
 */
package schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun ioScheduler(): Scheduler
    fun mainScheduler(): Scheduler
}
