/*
 * Checks the start and stop contract of ApplicationEventsCollectorEx through a subclass whose
 * onStart counts its calls and can throw. A collected ApplicationEventModelEx is put on the
 * collector's queue as an ApplicationEventModel that keeps its location. start() runs onStart once
 * and rejects a second call with InvalidOperationException. If onStart throws, start() passes the
 * exception on and isStarted stays false; a later stop() keeps the collector stopped with an empty
 * queue.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents

import android.app.Application
import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationEventModel
import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationLocation
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationEventsCollectorExTest {

    /**
     * With failOnStart set, onStart throws after the counter goes up, so a test can see that the
     * attempt was made.
     */
    private class Collector(private val failOnStart: Boolean = false) : ApplicationEventsCollectorEx() {
        var starts = 0

        override fun onStart() {
            starts++
            if (failOnStart) throw IllegalStateException("no source")
        }
    }

    @Test
    fun collectedEventIsQueuedWithItsLocation() {
        val collector = Collector()

        collector.onCollectedData(ApplicationEventModelEx(ApplicationLocation("home")))

        // single() also asserts that exactly one item was queued.
        val model = collector.queue.single() as ApplicationEventModel
        assertEquals("home", model.applicationLocation.location)
    }

    @Test
    fun secondStartThrowsWithoutStartingAgain() {
        val collector = Collector()
        collector.start()

        assertThrows(InvalidOperationException::class.java) { collector.start() }
        // The count is still one, so the second start is refused before onStart runs again.
        assertEquals(1, collector.starts)
    }

    @Test
    fun failedStartLeavesTheCollectorStopped() {
        val collector = Collector(failOnStart = true)

        assertThrows(IllegalStateException::class.java) { collector.start() }
        assertFalse(collector.isStarted)

        // stop() on a collector that never started does not throw.
        collector.stop()
        assertFalse(collector.isStarted)
        assertTrue(collector.queue.isEmpty())
    }
}
