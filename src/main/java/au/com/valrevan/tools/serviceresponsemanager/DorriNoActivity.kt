package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.log.Logger
import app.dorrino.DorriNoScreen
import app.ui.theme.Scaffold

/**
 * Displays the response file whose path arrives in the "response_path" extra, optionally with a
 * search keyword.
 */
class DorriNoActivity : AppCompatActivity() {
    companion object {
        fun createIntent(
            context: Context,
            responsePath: String,
            searchKeyword: String? = null
        ): Intent {
            return Intent(context, DorriNoActivity::class.java).apply {
                putExtra("response_path", responsePath)
                // The keyword extra is left out when null, so onCreate reads it back as null.
                if (searchKeyword != null) {
                    putExtra("search_keyword", searchKeyword)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing path is passed on as an empty string rather than null.
        val responsePath = intent.getStringExtra("response_path") ?: ""
        val searchKeyword = intent.getStringExtra("search_keyword")

        setContent {
            DorriNoContent(responsePath, searchKeyword, this)
        }
    }
}

@Composable
private fun DorriNoContent(
    responsePath: String,
    searchKeyword: String?,
    activity: DorriNoActivity
) {
    Scaffold {
        DorriNoScreen(
            responsePath = responsePath,
            searchKeyword = searchKeyword,
            activity = activity
        )
    }
}

@Composable
private fun DorriNoScreen(
    responsePath: String,
    searchKeyword: String?,
    activity: DorriNoActivity
) {
    DorriNoScreen(
        responsePath = responsePath,
        searchKeyword = searchKeyword,
        onBackClick = { onBackClick(activity) },
        onFileChanged = { onFileChanged(activity) },
        onFileDeleted = { onFileDeleted(activity) }
    )
}

/**
 * No result is set here, so the caller gets 1 if a change was reported earlier, otherwise
 * RESULT_CANCELED (0).
 */
private fun onBackClick(activity: DorriNoActivity) {
    Logger.d("onBackClick called, finishing activity")
    activity.finish()
}

/**
 * The viewer stays open; the result only reaches the caller when the activity later finishes.
 */
private fun onFileChanged(activity: DorriNoActivity) {
    Logger.d("onFileChanged called, setting result RESULT_FILE_CHANGED")
    // Result code for a changed file
    activity.setResult(1)
}

/**
 * Overrides any earlier result of 1; 1 and 2 avoid RESULT_OK (-1) and RESULT_CANCELED (0).
 */
private fun onFileDeleted(activity: DorriNoActivity) {
    Logger.d("onFileDeleted called, setting result RESULT_FILE_DELETED and finishing")
    // Result code for a deleted file
    activity.setResult(2)
    activity.finish()
}
