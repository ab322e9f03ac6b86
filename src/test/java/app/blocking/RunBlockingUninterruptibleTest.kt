/*
 * Checks runBlockingUninterruptible. It returns the block's value, rethrows the block's exception,
 * and lets the block finish even when the waiting thread is interrupted.
 */
package app.blocking

import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RunBlockingUninterruptibleTest {

    @Test
    fun returnsTheBlocksResult() {
        assertEquals(42, runBlockingUninterruptible { delay(10); 42 })
    }

    @Test
    fun anInterruptWhileWaitingDoesNotCancelTheBlock() {
        val caller = Thread.currentThread()
        // The helper thread interrupts the test thread 50 ms in, while the block's 200 ms delay is
        // still running.
        Thread {
            Thread.sleep(50)
            caller.interrupt()
        }.start()

        val result = runBlockingUninterruptible {
            delay(200)
            "done"
        }

        assertEquals("done", result)
        // Clear the flag the interrupt may have left.
        Thread.interrupted()
    }

    @Test
    fun rethrowsTheBlocksFailure() {
        val error = runCatching { runBlockingUninterruptible<Int> { throw IllegalStateException("boom") } }
            .exceptionOrNull()

        assertTrue(error is IllegalStateException)
    }
}
