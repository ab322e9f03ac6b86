/*
 * Shows a full-screen Compose error saying the consent details could not be loaded; both the
 * action button and navigation simply finish it. It injects through the same consent component
 * before super.onCreate and then sets its content.
 */
package au.com.valrevan.banking.securitysettings.cdr.error.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import au.com.valrevan.view.BaseActivity
import app.cdr.consent.CdrSecurityComponent
import app.compose.FullScreenError
import app.util3.getAppComponent
import securitysettings.R
import app.ui.theme.Scaffold

class ConsentErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the same order the details screen uses.
        CdrSecurityComponent.builder()
            .setDependencies(getAppComponent())
            .build()
            .injectConsentError(this)
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold {
                // The strings are read from resources inside the composable, so they are resolved
                // again on each recomposition.
                val errorTitle = getString(R.string.cdr_consent_details)
                val errorMessage = getString(R.string.cdr_sorry_we_cant_load_your_details)
                val buttonMessage = getString(R.string.cdr_data_trust_button_message)
                FullScreenError(
                    errorTitle = errorTitle,
                    errorMessage = errorMessage,
                    actionButtonText = buttonMessage,
                    onClickActionButton = { finish() },
                    onClickNavigation = { finish() }
                )
            }
        }
    }

    companion object {
        /**
         * No extras are needed because every text shown comes from fixed resources.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ConsentErrorActivity::class.java)
        }
    }
}
