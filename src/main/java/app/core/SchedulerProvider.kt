package app.core

import fu.u_2

/** Interface to pass schedulers. */
interface SchedulerProvider {
    /** Executes all subscribers on this scheduler. */
    val mainScheduler: u_2

    /** The scheduler that network and disk work runs on: RxJava's shared io pool. */
    val ioScheduler: u_2
        get() = Fu.a_2.c()

    /** Returns the scheduler kept for requestTag, creating one with threadCount threads if there is none. */
    fun getOrCreateScheduler(requestTag: String, threadCount: Int = 1): u_2
}
