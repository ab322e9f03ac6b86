/*
 * Caches one scheduler per request tag, each backed by its own fixed thread pool kept in
 * executorsByTag.
 */
package app.core

import Fu.a_2
import fu.u_2
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SchedulerProviderImpl(
    private val scheduler: u_2,
) : SchedulerProvider {
    /**
     * Held weakly, so a scheduler can be collected once no caller keeps it, and the next request
     * for that tag builds a new one.
     */
    private val schedulersByTag: MutableMap<String, WeakReference<u_2>> = HashMap()
    private val executorsByTag: MutableMap<String, ExecutorService> = HashMap()
    override val mainScheduler: u_2
        get() = scheduler

    override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 {
        val scheduler = schedulersByTag[requestTag]?.get()
        return if (scheduler != null) {
            scheduler
        } else {
            // Shuts down the pool left behind by a collected scheduler; threadCount only applies
            // here, since a cached scheduler is returned whatever count is asked.
            executorsByTag[requestTag]?.shutdown()
            val executor = Executors.newFixedThreadPool(threadCount)
            executorsByTag[requestTag] = executor
            val newScheduler = a_2.b(executor)
            schedulersByTag[requestTag] = WeakReference(newScheduler)
            newScheduler
        }
    }
}
