/*
 * Checks ViewStats, which tracks the current view and tallies analytics events given as
 * JSONObjects with flat dotted keys. enterView sets the view context and the creation time.
 * recordEvent counts request status classes plus the error, exception and crash flags.
 * toSnapshot(now) reports the tallies with a duration measured from the creation time, and reset
 * clears the context and every count.
 */
package app.viewcontext

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewStatsTest {

    /**
     * Every event built here has has_request set; the status code and the failed flag are added
     * only when asked for.
     */
    private fun request(statusCode: Int? = null, failed: Boolean = false) = JSONObject().apply {
        put("characteristics.has_request", true)
        if (statusCode != null) put("http.response.status_code", statusCode)
        if (failed) put("characteristics.has_failed_request", true)
    }

    @Test
    fun statusCodesAreCountedByClass() {
        val stats = ViewStats()
        stats.enterView("Home", null, 1000)

        stats.recordEvent(request(404))
        stats.recordEvent(request(503))
        // 404 counts as a client error, 503 as a server error and 650 as an unknown status; the
        // 200s fall into none of these classes.
        stats.recordEvent(request(650))
        stats.recordEvent(request(200))
        stats.recordEvent(request(200, failed = true))
        stats.recordEvent(request(failed = true))

        val snapshot = stats.toSnapshot(1500)
        assertEquals(1000L, snapshot.creationTimeMs)
        // 1500 − 1000 = 500.
        assertEquals(500L, snapshot.durationMs)
        assertEquals(1, snapshot.clientErrorCount)
        assertEquals(1, snapshot.serverErrorCount)
        assertEquals(1, snapshot.unknownStatusCount)
        // A missing code reads as -1, which counts as failed only with has_failed_request.
        assertEquals(2, snapshot.failedCount)
    }

    @Test
    fun statusIsIgnoredWithoutRequestWhileErrorsAndCrashStick() {
        val stats = ViewStats()
        // This event has no has_request, so its 500 status adds neither a server error nor a
        // failure, while the error, exception and crash flags still count.
        stats.recordEvent(JSONObject().apply {
            put("http.response.status_code", 500)
            put("characteristics.has_error", true)
            put("characteristics.has_exception", true)
            put("characteristics.has_crash", true)
        })
        // A later has_crash of false does not clear the crash already recorded.
        stats.recordEvent(JSONObject().put("characteristics.has_crash", false))

        val snapshot = stats.toSnapshot(0)
        assertEquals(0, snapshot.serverErrorCount)
        assertEquals(0, snapshot.failedCount)
        assertEquals(1, snapshot.errorCount)
        assertEquals(1, snapshot.exceptionCount)
        assertTrue(snapshot.hasCrash)
    }

    @Test
    fun enterViewGivesAHexIdAndResetClearsEverything() {
        val stats = ViewStats()
        stats.enterView("Home", "HomeFragment", 1000)
        stats.recordEvent(request(404))

        val context = stats.viewContext!!
        // The id is 16 lower-case hex characters.
        assertTrue(context.id.matches(Regex("[0-9a-f]{16}")))
        assertEquals("Home", context.name)
        assertEquals("HomeFragment", context.detectedName)

        stats.reset()
        assertNull(stats.viewContext)
        val snapshot = stats.toSnapshot(1500)
        assertEquals(0L, snapshot.creationTimeMs)
        // After reset the creation time is 0, so the duration is the whole now passed in: 1500 −
        // 0.
        assertEquals(1500L, snapshot.durationMs)
        assertEquals(0, snapshot.clientErrorCount)
        assertFalse(snapshot.hasCrash)
    }
}
