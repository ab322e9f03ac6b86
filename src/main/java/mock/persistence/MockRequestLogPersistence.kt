/*
 * Keeps a newest-first log of mock request and response pairs as a JSON array in a file. addLog
 * loads the whole file through readLogs, puts the new entry first, trims the list and rewrites the
 * file through writeLogs. readLogs treats a missing or unreadable file as empty, so a corrupt file
 * is overwritten on the next add. clearLogs deletes the file.
 */
package mock.persistence

import android.content.Context
import au.com.valrevan.mock.model.MockRequestLog
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

open class MockRequestLogPersistence(private val context: Context) {

    /**
     * The path is rebuilt on each access from context.filesDir rather than stored at construction.
     */
    private val logFile: File
        get() = File(context.filesDir, "mock_request_logs.json")

    fun addLog(
        requestName: String,
        activityName: String,
        responseName: String,
    ) {
        // The time is stored as ISO text with the device zone's offset, not converted to UTC.
        val timestamp = Instant.now()
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        val newLog = MockRequestLog(
            requestName = requestName,
            timestamp = timestamp,
            activityName = activityName,
            responseName = responseName,
        )

        val currentLogs = readLogs().toMutableList()
        currentLogs.add(0, newLog)

        // Newest logs are at the front; keep only the 10000 most recent
        val trimmedLogs = if (currentLogs.size > 10000) currentLogs.take(10000) else currentLogs
        // The whole file is rewritten each time; once 10000 entries exist, the 10001-entry list is
        // cut back to 10000.
        writeLogs(trimmedLogs)
        Logger2.tag(TAG)
            .debug("Added log: $requestName -> $responseName in $activityName at $timestamp")
    }

    fun clearLogs() {
        if (logFile.exists()) {
            logFile.delete()
        }
        Logger2.tag(TAG).debug("Cleared all logs")
    }

    /**
     * Because this is open and addLog calls it, an override also changes which list new entries
     * are added to.
     */
    open fun readLogs(): List<MockRequestLog> {
        if (!logFile.exists()) {
            return emptyList()
        }

        return try {
            val jsonString = logFile.readText()
            val jsonArray = JSONArray(jsonString)
            buildList {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // A missing responseName becomes Unknown, but a missing key among the other
                    // three throws, and the catch then returns an empty list for the whole file.
                    add(
                        MockRequestLog(
                            requestName = jsonObject.getString("requestName"),
                            timestamp = jsonObject.getString("timestamp"),
                            activityName = jsonObject.getString("activityName"),
                            responseName = jsonObject.optString("responseName", "Unknown"),
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e, "Error loading logs")
            emptyList()
        }
    }

    private fun writeLogs(logs: List<MockRequestLog>) {
        val array = JSONArray()
        logs.forEach {
            array.put(
                JSONObject().apply {
                    put("requestName", it.requestName)
                    put("timestamp", it.timestamp)
                    put("activityName", it.activityName)
                    put("responseName", it.responseName)
                }
            )
        }
        logFile.writeText(array.toString())
    }

    companion object {
        private const val TAG = "MockRequestLogPersistence"
    }
}
