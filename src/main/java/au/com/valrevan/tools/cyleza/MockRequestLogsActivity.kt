/*
 * Shows recorded mock request logs on a Compose screen and wires up its view, clear and back
 * actions. onCreate builds one log persistence and one response store from the application
 * context. Both are passed down through ThemedContent and LogsContent to MockRequestLogsScreen,
 * which gets the store as its mappingPersistence. Viewing an entry turns the response name into a
 * full path under the recorder root and opens DorriNoActivity with it. Clearing calls clearLogs on
 * the persistence and then shows a toast.
 */
package au.com.valrevan.tools.cyleza

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.ui.theme.Scaffold
import au.com.valrevan.tools.serviceresponsemanager.DorriNoActivity
import mock.persistence.MockRequestLogPersistence
import mock.MockResponseStore
import cyleza.MockRequestLogsScreen
import response.recording.RecorderConfig

/**
 * Activity wrapper for MockRequestLogsScreen Compose component.
 * Handles the Android-specific setup and navigation to DorriNoActivity.
 */
class MockRequestLogsActivity : AppCompatActivity() {

    @Composable
    private fun ThemedContent(
        logPersistence: MockRequestLogPersistence,
        responseStore: MockResponseStore,
        activity: ComponentActivity
    ) {
        Scaffold {
            LogsContent(
                logPersistence = logPersistence,
                responseStore = responseStore,
                activity = activity
            )
        }
    }

    // Composable content
    @Composable
    private fun LogsContent(
        logPersistence: MockRequestLogPersistence,
        responseStore: MockResponseStore,
        activity: ComponentActivity
    ) {
        // The same store object is passed as mappingPersistence, so the screen reads mappings from
        // the instance created in onCreate.
        MockRequestLogsScreen(
            logPersistence = logPersistence,
            mappingPersistence = responseStore,
            onViewClick = { responseName ->
                openDorriNo(activity, responseName)
            },
            onClearLogs = { clearLogs(logPersistence, activity) },
            onBackClick = { finishActivity(activity) }
        )
    }

    // View response handler
    private fun openDorriNo(activity: ComponentActivity, responseName: String) {
        // The full path is the recorder root and the response name joined by a slash. For example,
        // root "/r" and name "a.json" give "/r/a.json". The name is not checked or escaped.
        val rootPath = RecorderConfig.resolveRootPath(activity.applicationContext)
        val fullPath = "$rootPath/$responseName"
        val intent = DorriNoActivity.createIntent(activity, fullPath)
        activity.startActivity(intent)
    }

    // Clear logs handler
    private fun clearLogs(logPersistence: MockRequestLogPersistence, activity: ComponentActivity) {
        // The toast follows the clearLogs call, so an exception thrown there would skip the toast.
        logPersistence.clearLogs()
        Toast.makeText(activity, "All logs cleared", Toast.LENGTH_SHORT).show()
    }

    private fun finishActivity(activity: ComponentActivity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These objects are created again on each onCreate, for example after a configuration
        // change. They receive the application context, not the activity.
        val logPersistence = MockRequestLogPersistence(applicationContext)
        val responseStore = MockResponseStore(applicationContext)

        setContent {
            ThemedContent(logPersistence = logPersistence, responseStore = responseStore, activity = this)
        }
    }
}
