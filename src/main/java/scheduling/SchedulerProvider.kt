package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The RxJava 2 schedulers that rows without an injected provider run their loads on. */
object SchedulerProvider {
    /** The scheduler for I/O work. */
    @JvmStatic
    fun ioScheduler(): Scheduler = Schedulers.io()
}
