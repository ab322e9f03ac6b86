/*
 * Robolectric tests of ProcessDetector, using a shadowed ActivityManager whose running-process
 * list each test sets. getRunningProcesses is expected to keep only the processes with the app's
 * uid, in list order, and to mark the one named after the app's main process as the default.
 * getCurrentProcessInfo, when the current process is not listed, builds its entry from
 * Process.myPid.
 */
package diagnostics.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessDetectorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds a RunningAppProcessInfo with the given name, pid and uid, all marked as foreground.
     */
    private fun process(name: String, pid: Int, uid: Int) = ActivityManager.RunningAppProcessInfo().apply {
        processName = name
        this.pid = pid
        this.uid = uid
        importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    @Test
    fun runningProcessesKeepOnlyTheAppsOwnAndMarkTheDefaultOne() {
        val appUid = context.applicationInfo.uid
        val mainName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The first process uses the main process name, the second adds a ":sync" suffix, and the
        // third has another name and the next uid.
        shadowOf(activityManager).setProcesses(
            listOf(process(mainName, 11, appUid), process("$mainName:sync", 12, appUid), process("other.app", 13, appUid + 1))
        )

        val processes = ProcessDetector.getRunningProcesses(context)

        // The entry from another app is dropped, and the order of the remaining processes is kept.
        assertEquals(listOf(11, 12), processes.map { it.pid })
        assertTrue(processes[0].isDefaultProcess)
        // The ":sync" process shares the uid but not the main name, so it is not the default.
        assertFalse(processes[1].isDefaultProcess)
    }

    @Test
    fun currentProcessNotInTheListIsBuiltFromItsPid() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // With an empty list, there is nothing to match the current pid against.
        shadowOf(activityManager).setProcesses(emptyList())

        val current = ProcessDetector.getCurrentProcessInfo(context)

        assertEquals(Process.myPid(), current.pid)
        // Importance is left at 0, unlike the foreground value set on the listed processes.
        assertEquals(0, current.importance)
        assertFalse(current.isDefaultProcess)
    }
}
