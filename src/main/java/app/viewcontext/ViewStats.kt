/*
 * Adds up counters for one view from JSON events and turns them into a ViewStatsSnapshot.
 * enterView sets the start time and context, recordEvent updates the counters and toSnapshot reads
 * them. enterView does not clear the counters, so reset must come first for a view to start from
 * zero.
 */
package app.viewcontext

import app.util.RandomHex
import org.json.JSONObject

internal class ViewStats {
    private var creationTimeMs: Long = 0
    private var errorCount = 0
    private var exceptionCount = 0
    private var clientErrorCount = 0
    private var serverErrorCount = 0
    private var unknownStatusCount = 0
    private var failedCount = 0
    private var hasCrash = false

    private var lastEvent: JSONObject? = null

    /**
     * Context of the view currently tracked, or null after a reset.
     */
    var viewContext: ViewContext? = null
        private set

    /**
     * Starts tracking a view with a fresh random id.
     */
    fun enterView(viewName: String?, detectedName: String?, creationTimeMs: Long) {
        this.creationTimeMs = creationTimeMs
        this.viewContext = ViewContext(RandomHex.randomHex(8), viewName, detectedName)
    }

    /**
     * Resets the stats and clears the view context.
     */
    fun reset() {
        viewContext = null
        lastEvent = null
        creationTimeMs = 0
        errorCount = 0
        exceptionCount = 0
        clientErrorCount = 0
        serverErrorCount = 0
        unknownStatusCount = 0
        failedCount = 0
        hasCrash = false
    }

    fun recordEvent(jsonEvent: JSONObject) {
        val hasRequest = jsonEvent.optBoolean("characteristics.has_request")
        val hasError = jsonEvent.optBoolean("characteristics.has_error")
        val hasException = jsonEvent.optBoolean("characteristics.has_exception")
        val hasFailedRequest = jsonEvent.optBoolean("characteristics.has_failed_request")
        // A missing status gives -1, which fits no range below, so such a request can only count
        // as failed.
        val statusCode = jsonEvent.optInt("http.response.status_code", -1)
        // The crash flag is sticky: once any event reports a crash, it stays true until reset.
        hasCrash = hasCrash || jsonEvent.optBoolean("characteristics.has_crash")

        if (hasException) {
            exceptionCount += 1
        }
        if (hasError) {
            errorCount += 1
        }
        if (hasRequest) {
            // The branches are exclusive. A 404 counts as a client error even with an exception
            // flagged, and a 50 counts as unknown. Only statuses such as 200 or -1 reach the
            // failed check.
            if (statusCode in 400..499) {
                clientErrorCount += 1
            } else if (statusCode in 500..599) {
                serverErrorCount += 1
            } else if (statusCode in 0..99 || statusCode >= 600) {
                unknownStatusCount += 1
            } else if (hasFailedRequest || hasException) {
                failedCount += 1
            }
        }
        lastEvent = jsonEvent
    }

    /**
     * The duration is timeMillis minus creationTimeMs. For example, created at 1000 with a
     * snapshot at 4500 gives 3500. After reset it equals timeMillis.
     */
    fun toSnapshot(timeMillis: Long): ViewStatsSnapshot =
        ViewStatsSnapshot(
            creationTimeMs,
            timeMillis - creationTimeMs,
            errorCount,
            exceptionCount,
            clientErrorCount,
            serverErrorCount,
            unknownStatusCount,
            failedCount,
            hasCrash,
            lastEvent
        )
}
