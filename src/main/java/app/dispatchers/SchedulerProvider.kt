package app.dispatchers

import io.reactivex.Scheduler

/**
 * Rx schedulers for ViewModels: main() and io2() are bound by the implementation; the other names
 * callers use are the same two schedulers.
 */
interface SchedulerProvider {
    fun main(): Scheduler

    fun io2(): Scheduler

    fun io(): Scheduler = io2()

    fun ioScheduler(): Scheduler = io2()

    fun ui(): Scheduler = main()

    fun mainThread(): Scheduler = main()

    fun mainScheduler(): Scheduler = main()
}
