package app.core

import fu.u_2

/** Interface to pass schedulers. */
interface SchedulerProvider {
    /** Executes all subscribers on this scheduler. */
    val mainScheduler: u_2

    /** Returns the scheduler kept for requestTag, creating one with threadCount threads if there is none. */
    fun getOrCreateScheduler(requestTag: String, threadCount: Int = 1): u_2
}
