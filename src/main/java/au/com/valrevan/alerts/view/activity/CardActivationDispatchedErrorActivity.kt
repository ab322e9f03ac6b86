/*
 * Shows a fixed full-screen error page in Compose and closes the activity on whatever the user
 * does. Injection through AlertActivityComponent runs before super.onCreate. The Scaffold-wrapped
 * ErrorScreen is then set as content. The system back press and the action button both end in
 * finish(), so the screen never leads anywhere else.
 */
package au.com.valrevan.alerts.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.compose.FullScreenError
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity

class CardActivationDispatchedErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setNavIconEnabled(true)
        // Injection happens before super.onCreate, so injected members are already set when the
        // base class's onCreate runs.
        AlertActivityComponent.builder()
            .module(getAppComponent())
            .build()
            .injectCardActivationDispatchedErrorActivity(this)
        super.onCreate(savedInstanceState)
        setContent { ThemedContent(this@CardActivationDispatchedErrorActivity) }
    }

    @Composable
    private fun ErrorScreen(activity: CardActivationDispatchedErrorActivity) {
        // BackHandler takes over the system back press while this composable is shown. Back then
        // goes through onDismiss, which finishes the activity the same way the action button does.
        BackHandler { onDismiss(activity) }
        val primaryAction = activity.getString(ResourceIds.modal_primary_action_text)
        val secondaryAction = activity.getString(ResourceIds.modal_secondary_action_text)
        FullScreenError(
            actionButtonText = primaryAction,
            errorTitle = secondaryAction,
            onClickActionButton = { onPrimaryAction(activity) }
        )
    }

    companion object {
        /**
         * Carries no extras, because the screen's text comes only from string resources.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CardActivationDispatchedErrorActivity::class.java)
        }

        @Composable
        private fun ThemedContent(activity: CardActivationDispatchedErrorActivity) {
            Scaffold {
                activity.ErrorScreen(activity)
            }
        }

        private fun onDismiss(activity: CardActivationDispatchedErrorActivity) {
            activity.finish()
        }

        private fun onPrimaryAction(activity: CardActivationDispatchedErrorActivity) {
            activity.finish()
        }
    }
}
