package app.resources5

import android.os.Handler
import android.os.SystemClock

/**
 * Posts every task to the handler's thread. cancelAll drops only what this executor posted, not
 * other messages on the same handler.
 */
class HandlerExecutorImpl(private val handler: Handler) : ScheduledExecutor {

    private val token = Any()

    override fun execute(runnable: Runnable) {
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis())
    }

    override fun schedule(runnable: Runnable, delayMillis: Long) {
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis)
    }

    override fun cancel(runnable: Runnable) {
        handler.removeCallbacks(runnable, token)
    }

    override fun cancelAll() {
        handler.removeCallbacksAndMessages(token)
    }
}
