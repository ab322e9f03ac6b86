package app.resources5

/**
 * Runs tasks on one thread, now or after a delay; a task not yet run can be cancelled by the
 * same Runnable it was given as.
 */
interface ScheduledExecutor {
    fun execute(runnable: Runnable)

    fun schedule(runnable: Runnable, delayMillis: Long)

    fun cancel(runnable: Runnable)

    fun cancelAll()
}
