package app.viewcontext

import org.json.JSONObject

/**
 * The counts of a ViewStats at one moment, as ViewStats.toSnapshot takes them: durationMs is the
 * time from the view's creation to the snapshot.
 */
internal data class ViewStatsSnapshot(
    val creationTimeMs: Long,
    val durationMs: Long,
    val errorCount: Int,
    val exceptionCount: Int,
    val clientErrorCount: Int,
    val serverErrorCount: Int,
    val unknownStatusCount: Int,
    val failedCount: Int,
    val hasCrash: Boolean,
    val lastEvent: JSONObject?
)
