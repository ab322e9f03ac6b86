/*
 * Runs an action once after a delay inside the supplied scope. It returns the Job so the caller
 * can cancel it before the action fires.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

open class CoroutineHandler(private val coroutineScope: CoroutineScope) {

    fun launchWithDelay(delayInMillis: Long, action: () -> Unit): Job {
        return coroutineScope.launch {
            if (!isActive) return@launch
            // If the Job is cancelled during the delay, the action is skipped and the coroutine
            // ends quietly.
            try {
                delay(delayInMillis)
            } catch (e: CancellationException) {
                return@launch
            }
            try {
                action()
            } catch (e: CancellationException) {
                // cancellation while running the action is ignored
            }
        }
    }
}
