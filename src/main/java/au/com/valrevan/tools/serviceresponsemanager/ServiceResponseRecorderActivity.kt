package au.com.valrevan.tools.serviceresponsemanager

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.ui.theme.Scaffold
import app.util3.isAuthenticatorApp
import app.util3.isBankingApp

class ServiceResponseRecorderActivity : AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Banking is checked first, so an app matching both checks is "mbanking".
        val appKind = when {
            isBankingApp(applicationContext) -> "mbanking"
            isAuthenticatorApp(applicationContext) -> "authenticator"
            else -> "unknown"
        }
        setContent {
            ServiceResponseRecorderContent(this@ServiceResponseRecorderActivity, appKind)
        }
    }
}

@Composable
private fun ServiceResponseRecorderContent(
    activity: ServiceResponseRecorderActivity,
    appKind: String
) {
    Scaffold {
        ServiceResponseRecorderScreen(
            activity = activity,
            appKind = appKind
        )
    }
}

@Composable
private fun ServiceResponseRecorderScreen(
    activity: ServiceResponseRecorderActivity,
    appKind: String
) {
    ServiceResponseRecorderScreen(
        activity = activity,
        appKind = appKind,
        onBackClicked = { onBackClicked(activity) }
    )
}

/**
 * Finishes without setting a result, so any caller receives RESULT_CANCELED.
 */
private fun onBackClicked(activity: ServiceResponseRecorderActivity) {
    activity.finish()
}
