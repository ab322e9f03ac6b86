/*
 * Hosts the Compose feedback screen inside a Scaffold. onCreate builds the feedback component with
 * a new FeedbackModule and injects the activity before super.onCreate, then turns on the nav icon
 * and sets the content. Closing the screen finishes the activity. The help action opens an email
 * draft using the feedback subject and address from resources.
 */
package au.com.valrevan.feedback.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.feedback.DaggerFeedbackComponent
import app.feedback.FeedbackModule
import app.feedback2.FeedbackScreen
import app.resources.ids1.PrimaryIdsMisc
import app.ui.theme.Scaffold
import app.util3.ContextUtils
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerFeedbackComponent.builder()
            .appComponent(getAppComponent())
            .feedbackModule(FeedbackModule())
            .build()
            .inject(this)

        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)

        // this inside the lambda is the activity, because setContent's content has no receiver.
        setContent { renderScreen(this) }
    }

    /**
     * The composables and handlers take the activity explicitly because companion members have no
     * instance.
     */
    companion object {

        @Composable
        private fun renderScreen(activity: FeedbackActivity) {
            Scaffold {
                renderContent(activity)
            }
        }

        @Composable
        private fun renderContent(activity: FeedbackActivity) = FeedbackScreen(
            onClose = { onClose(activity) },
            onHelpClick = { onHelpClick(activity) }
        )

        /**
         * Returns the Unit from finish(), which ends the screen with no result.
         */
        private fun onClose(activity: FeedbackActivity) = activity.finish()

        private fun onHelpClick(activity: FeedbackActivity) {
            ContextUtils.sendEmail(
                activity,
                activity.getString(PrimaryIdsMisc.feedback_email_subject),
                "",
                activity.getString(PrimaryIdsMisc.feedback_email_address))
        }
    }
}
