/*
 * Shows the newest API counter log and the newest error API counter log from the app's internal
 * files directory on a Compose screen. Each CSV is parsed into a list of maps, one map per data
 * row, keyed by the trimmed header names. onCreate fills both lists before setContent, so the
 * first composition already sees the loaded rows. The lists are plain mutable lists rather than
 * Compose state, so changes made after composition would not redraw the screen. The back action
 * finishes the activity.
 */
package au.com.valrevan.tools

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import tools.ApiCountsScreen
import app.ui.theme.Scaffold
import java.io.IOException
import timber.log.Timber

class ApiCountsActivity : AppCompatActivity() {

    /**
     * Filled only once, by loadLatestApiLog in onCreate, and stays empty when no matching file
     * exists.
     */
    private val apiCounts = mutableListOf<Map<String, String>>()
    private val errorApiCounts = mutableListOf<Map<String, String>>()

    @Composable
    private fun ThemedContent(activity: Activity) {
        Scaffold {
            ActivityContent(activity)
        }
    }

    // Composable content
    @Composable
    private fun ActivityContent(activity: Activity) {
        ApiCountsScreen(
            apiCountsData = apiCounts,
            errorApiCounterData = errorApiCounts,
            onBackClick = { finishActivity(activity) }
        )
    }

    // Load latest error API log
    private fun loadLatestErrorLog() {
        // Picks the most recently modified file whose name starts with ErrorApiCounterLog_ and
        // ends with .csv. If filesDir or listFiles gives null, or no file matches, latestFile is
        // null and nothing is loaded.
        val latestFile = this.filesDir?.listFiles { _, name ->
            name.startsWith("ErrorApiCounterLog_") && name.endsWith(".csv")
        }?.maxByOrNull { it.lastModified() }
        if (latestFile != null && latestFile.exists()) {
            try {
                val lines = latestFile.readLines()
                if (lines.isNotEmpty()) {
                    // The split is a plain comma split, so quoted commas are not handled. If
                    // headers repeat, toMap keeps the last column with that name.
                    val headers = lines[0].split(",").map { it.trim() }
                    lines.drop(1).forEach { line ->
                        val values = line.split(",").map { it.trim() }
                        // zip stops at the shorter list. With headers x,y,z and the row "a,b", the
                        // map is {x=a, y=b}, and values beyond the header count are dropped.
                        errorApiCounts.add(headers.zip(values).toMap())
                    }
                }
            } catch (e: IOException) {
                // readLines finishes before any row is added, so a read failure leaves the list
                // empty rather than partly filled.
                Timber.e(e)
            }
        }
    }

    // Load latest API log
    private fun loadLatestApiLog() {
        val latestFile = this.filesDir?.listFiles { _, name ->
            name.startsWith("ApiCounterLog_") && name.endsWith(".csv")
        }?.maxByOrNull { it.lastModified() }
        if (latestFile != null && latestFile.exists()) {
            try {
                val lines = latestFile.readLines()
                if (lines.isNotEmpty()) {
                    val headers = lines[0].split(",").map { it.trim() }
                    lines.drop(1).forEach { line ->
                        val values = line.split(",").map { it.trim() }
                        apiCounts.add(headers.zip(values).toMap())
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
        }

    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both loads run synchronously on the main thread before the content is set.
        loadLatestApiLog()
        loadLatestErrorLog()
        setContent {
            ThemedContent(this)
        }
    }
}
