/*
 * Reads and clears a JSON array of service request logs stored in service_request_logs.json, in
 * the folder of RecorderConfig's active group under its root path. The path is resolved again on
 * every call, so changing the active group changes which file is read or deleted. Loading is
 * lenient: a missing file or an unreadable array gives an empty list, and a single malformed entry
 * is logged and skipped.
 */
package app.logs

import Xx.a_2
import android.content.Context
import au.com.valrevan.mock.model.ServiceRequestLog
import org.json.JSONArray
import response.recording.RecorderConfig
import java.io.File

internal open class ServiceRequestLogStore(private val context: Context) {

    fun clear() {
        // Code to delete all logs from the file
        if (logFile().exists()) {
            logFile().delete()
        }
        a_2.a.v("ServiceRequestLogPersistence").a("Cleared all logs")
    }

    /**
     * Creates the group folder as a side effect, so even clear and loadLogs can leave an empty
     * directory behind.
     */
    private fun logFile(): File {
        val rootPath = RecorderConfig.resolveRootPath(context)
        val path = RecorderConfig.buildPath(RecorderConfig.activeGroup)
        val file = File(rootPath, path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val logFile = File(file, "service_request_logs.json")
        return logFile
    }

    open fun loadLogs(): List<ServiceRequestLog> {
        if (!logFile().exists()) return emptyList()

        return try {
            val jsonArray = JSONArray(logFile().readText())
            val logs = mutableListOf<ServiceRequestLog>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Required fields use getString or getInt, which throw when a field is absent or
                // has the wrong type, and that drops only this entry; host, url and activityName
                // are optional and take a default.
                try {
                    val log = ServiceRequestLog(
                        apiInterfaceName = jsonObject.getString("apiInterfaceName"),
                        apiMethodName = jsonObject.getString("apiMethodName"),
                        relativePath = jsonObject.getString("relativePath"),
                        timestamp = jsonObject.getString("timestamp"),
                        httpMethod = jsonObject.getString("httpMethod"),
                        httpStatus = jsonObject.getInt("httpStatus"),
                        apiPath = jsonObject.getString("apiPath"),
                        host = jsonObject.optString("host", ""),
                        url = jsonObject.optString("url", ""),
                        activityName = jsonObject.optString("activityName", "")
                    )
                    logs.add(log)
                } catch (e: Exception) {
                    a_2.a.v("ServiceRequestLogPersistence").f(e, "Error loading log: $jsonObject")
                }
            }
            logs
        } catch (e: Exception) {
            a_2.a.v("ServiceRequestLogPersistence").f(e, "Error loading logs")
            emptyList()
        }
    }

    companion object
}
