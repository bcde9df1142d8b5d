/*
 * Supplies the RxJava main-thread scheduler and the shared IO scheduler through SchedulerProvider.
 */
package app.dispatchers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultDispatcherProvider : SchedulerProvider {
    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    override fun io2(): Scheduler = Schedulers.io()
}
