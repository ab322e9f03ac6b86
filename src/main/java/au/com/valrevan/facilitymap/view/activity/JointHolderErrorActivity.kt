/*
 * Shows a full-screen error for the joint account holders case, with an error icon, a header, two
 * blocks of text and a dismiss button. onCreate injects dependencies, turns on the nav icon and
 * sets Compose content, which the companion draws inside a Scaffold. Drawing the screen sends a
 * screen-view event. Either button sends a click event labelled with the dismiss text and then
 * finishes the activity.
 */
package au.com.valrevan.facilitymap.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import analytics2.Analytics
import app.analytics4.ScreenName
import app.resources.icons.IconResources
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util3.AnalyticsDelegate
import app.util3.getAppComponent
import app.util3.SendScreenViewEvent
import au.com.valrevan.view.BaseActivity
import contactus.BasicFullScreenMessageUi
import androidx.compose.material.Text
import facilitymap.DaggerAppComponent
import facilitymap.resources.R

/**
 * An activity to handle joint holder error scenarios.
 */
class JointHolderErrorActivity : BaseActivity(), AnalyticsDelegate {

    override val tracker = ScreenName.FACILITY_MAP_JOINT_ACCOUNT_HOLDERS_ACCOUNT
    /**
     * A getter, so getAnalytics4() is called again on every read rather than stored once.
     */
    override val analyticsTracker: Analytics
        get() = getAnalytics4()

    /**
     * Sets up ui for [JointHolderErrorActivity].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members, including the analytics behind
        // analyticsTracker, are set before the base class starts up.
        injectDependencies()

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContent {
            // The content lambda has no receiver, so this is still the activity.
            renderContent(this)
        }
    }

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * Records a click under the dismiss label's text, then finishes the activity; both button
     * handlers end here.
     */
    private fun showErrorAndFinish() {
        sendScreenClickEvent(getString(ResourceIds.dismiss_label))
        finish()
    }

    /**
     * Holds the intent factory and the composables; they take the activity as a parameter because
     * the companion has no instance of its own.
     */
    companion object Launcher {

        /**
         * An explicit intent with no extras, since the screen reads no input.
         */
        fun createIntent(context: Context): Intent = Intent(context, JointHolderErrorActivity::class.java)

        @Composable
        private fun renderContent(activity: JointHolderErrorActivity) {
            Scaffold {
                renderErrorScreen(activity)
            }
        }

        @Composable
        private fun renderErrorScreen(activity : JointHolderErrorActivity) {

            // The view event is sent from inside the composition, before the message UI is
            // emitted.
            activity.SendScreenViewEvent()

            // Resolved here and shown under the main message as plain Text through the content
            // slot.
            val secondText = stringResource(R.string.error_joint_holders_text2)
            // No title and no back button, so the two click handlers are the screen's own ways
            // out.
            BasicFullScreenMessageUi(
                title = "",
                showBackButton = false,
                header = stringResource(R.string.error_joint_holders_header),
                iconResId = IconResources.error_icon,
                message = stringResource(R.string.error_joint_holders_text),
                primaryButtonLabel = stringResource(ResourceIds.dismiss_label),
                onPrimaryButtonClick = { onPrimaryClick(activity) },
                onSecondaryButtonClick = { onSecondaryClick(activity) },
                content = { Text(secondText) },
            )

        }

        private fun onPrimaryClick(activity: JointHolderErrorActivity) {
            activity.showErrorAndFinish()
        }

        /**
         * Leads to the same dismissal as the primary button.
         */
        private fun onSecondaryClick(activity: JointHolderErrorActivity) {
            activity.showErrorAndFinish()
        }

    }
}
