package app.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Evaluate the given suspending [block] on a non-thread-interruptable nested [runBlocking].
 *
 * By default, a suspending call inside a [runBlocking] can be cancelled by the [Thread.interrupt].
 */
@Suppress("unused")
fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // clear current thread's interrupted state
    Thread.interrupted()
    // Interrupted state is cleared first so a stale interrupt cannot immediately abort the wait
    // below.
    return runBlocking {
        /*
          Get the parent coroutine dispatcher
          and launch the block work on it, completing the deferred with its result.
         */
        val parentDispatcher = coroutineContext[ContinuationInterceptor]!!
        val scope = CompletableDeferred<T>()
        // GlobalScope keeps the block out of this runBlocking's job, so an interrupt here never
        // cancels it. UNDISPATCHED runs it on this thread up to its first suspension.
        GlobalScope.launch(parentDispatcher, start = CoroutineStart.UNDISPATCHED) {
            // runCatching captures failures so await rethrows them.
            scope.completeWith(runCatching { block() })
        }
        /*
          Wait for the actual result of the [scope] by invoking await on the [scope]
          until completing the job successfully or unsuccessfully.
        */
        while (!scope.isCompleted) {
            // After an interrupt the block is still running, so the loop waits on it again.
            try {
                // Await in a nested runBlocking on the parent dispatcher.
                return@runBlocking runBlocking(parentDispatcher) { scope.await() }
            } catch (e: InterruptedException) {
                // interrupted while waiting; try again
            }
        }
        // Rethrows the block's exception if it failed.
        scope.getCompleted()
    }
}
