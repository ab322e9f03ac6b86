/*
 * Builds ProcessDetails records for the app's processes, either from explicit values or from the
 * ActivityManager's list of running processes. getRunningProcesses keeps only entries with the
 * app's uid and marks as default the entry whose name equals the application's processName.
 * getCurrentProcessInfo looks up the calling pid in that list. If the pid is not there, it falls
 * back to a record built from the pid and a name looked up by API level.
 */
package diagnostics.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import diagnostics.report.CrashReport.Session.Event.App.ProcessDetails

object ProcessDetector {

    /**
     * Delegates to buildProcessInfo, so isDefaultProcess stays false.
     */
    fun forProcess(processName: String, pid: Int, importance: Int) =
        buildProcessInfo(processName, pid, importance)

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        val mainProcessUid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName

        // A failed cast or a null service yields an empty list here, not an exception.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return (activityManager?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>())
            .filterNotNull()
            .filter { it.uid == mainProcessUid }
            .map {
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == mainProcessName)
                    .build()
            }
    }

    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val pid = Process.myPid()
        // A pid missing from the filtered list gives a fallback record with importance 0 and
        // isDefaultProcess false.
        return getRunningProcesses(context)
            .find { it.pid == pid }
            ?: buildProcessInfo(getProcessName(), pid)
    }

    /**
     * Below API 28 this path has no name lookup, so it returns an empty string.
     */
    private fun getProcessName(): String {
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel >= Build.VERSION_CODES.TIRAMISU) {
            return Process.myProcessName()
        }
        if (apiLevel >= Build.VERSION_CODES.P) {
            return Application.getProcessName() ?: ""
        }
        return ""
    }
}
