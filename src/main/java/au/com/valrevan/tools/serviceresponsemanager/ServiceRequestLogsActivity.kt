package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.logs.ServiceRequestLogStore
import app.dorrino.ServiceRequestLogsScreen
import app.ui.theme.Scaffold
import java.io.File

class ServiceRequestLogsActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceRequestLogsActivity::class.java)
        }
    }

    // The result returned by the viewer is not used
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    /**
     * For example, "logs/a.json" resolves to "<baseDir>/logs/a.json"; the viewer receives this
     * absolute path.
     */
    private fun resolveFilePath(relativePath: String): String {
        // Resolve relative to the external files directory, falling back to internal storage
        val baseDir = getExternalFilesDir(null) ?: filesDir
        return File(baseDir, relativePath).absolutePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application context outlives this activity, so the store cannot keep the activity
        // alive through it.
        val logStore = ServiceRequestLogStore(applicationContext)
        setContent {
            ServiceRequestLogsContent(logStore, this)
        }
    }

    @Composable
    private fun ServiceRequestLogsContent(
        logStore: ServiceRequestLogStore,
        activity: ServiceRequestLogsActivity
    ) {
        Scaffold {
            ServiceRequestLogsScreen(logStore = logStore, activity = activity)
        }
    }

    @Composable
    private fun ServiceRequestLogsScreen(
        logStore: ServiceRequestLogStore,
        activity: ServiceRequestLogsActivity
    ) {
        ServiceRequestLogsScreen(
            logPersistence = logStore,
            onViewClick = { relativePath -> openLog(activity, relativePath) },
            onClearLogs = { onClearLogs(logStore, activity) },
            onBackClick = { onCloseClicked(activity) }
        )
    }

    /**
     * No search keyword is passed, so the viewer opens without one.
     */
    private fun openLog(activity: ServiceRequestLogsActivity, relativePath: String) {
        val intent = DorriNoActivity.createIntent(
            context = activity,
            responsePath = activity.resolveFilePath(relativePath)
        )
        // Launched through the launcher rather than startActivity, so the viewer's result codes
        // are received.
        activity.resultLauncher.launch(intent)
    }
}

private fun onClearLogs(logStore: ServiceRequestLogStore, activity: ServiceRequestLogsActivity) {
    // If clear() throws, the toast is not shown.
    logStore.clear()
    Toast.makeText(activity, "All logs cleared", Toast.LENGTH_SHORT).show()
}

private fun onCloseClicked(activity: ServiceRequestLogsActivity) {
    activity.finish()
}
