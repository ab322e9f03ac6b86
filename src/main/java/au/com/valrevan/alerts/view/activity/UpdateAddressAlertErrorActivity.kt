/*
 * Shows the error screen for a failed mailing-address update reached from an alert, and offers
 * live chat or a way on to the dashboard. onCreate injects dependencies, creates the chat launcher
 * and then sets the Compose content. buildContent builds one live-chat destination and the screen
 * details, and buildAlert wires the back, chat and retry actions into the shared contact-error
 * screen. Chat opens either through the navigator's chat intent or through the contextual chat
 * launcher, depending on a feature flag.
 */
package au.com.valrevan.alerts.view.activity

import app.analytics4.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.view.BaseActivity
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.core.FeatureFlags
import app.contact.error.ScreenDetails
import app.contact.error.updateContactErrorScreen
import app.dashboard.feature.FeatureFlag
import icons.Drawables
import app.intents2.IntentNavigator
import app.profile2.ContactErrorDestination
import app.profile2.ContactMethod
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util3.DateUtils
import app.util3.getAppComponent
import java.util.Date
import javax.inject.Inject

class UpdateAddressAlertErrorActivity : BaseActivity() {

    /**
     * Assigned in onCreate after super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatLauncher: ChatLauncher

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UpdateAddressAlertErrorActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so appNav and features are set before the base class's onCreate
        // and before any content is composed.
        AlertActivityComponent.builder()
            .module(getAppComponent())
            .build()
            .injectUpdateAddressAlertErrorActivity(this)

        setNavIconEnabled(true)

        super.onCreate(savedInstanceState)
        chatLauncher = MiawChatLauncher(appNav, activityLauncher, this)

        setContent {
            buildContent(this)
        }
    }

    @Composable
    private fun buildContent(activity: UpdateAddressAlertErrorActivity) {

        // The same destination object goes into the screen's args and into launchChat, so the
        // screen and the chat share one topic and one contact method.
        val errorDestination = ContactErrorDestination.LiveChat(
            chatTopics = ChatTopics.NOTIFICATION_PRIOR_NATURAL_REISSUE,
            screenType = ContactMethod.MAILING
        )

        // The time-zone abbreviation is worked out from the current time when this composable
        // runs, not when the activity is created.
        val screenDetails = ScreenDetails.LiveChat(
            icon = Drawables.errorIcon,
            errorTitle = getString(ResourceIds.updateAddressErrorHeader),
            errorMessage =  getString(ResourceIds.updateAddressErrorMessage),
            showBackButton = false,
            primaryButtonLabel = getString(ResourceIds.updateAddressErrorChatButton),
            screenType = ContactMethod.MAILING,
            timeZone = DateUtils.timeZoneAbbreviation(DateUtils.sydneyTimeZone, Date()),
            args = errorDestination
        )

        Scaffold {
            buildAlert(activity, screenDetails, errorDestination)
        }
    }

    @Composable
    private fun buildAlert(
        activity: UpdateAddressAlertErrorActivity,
        screenDetails: ScreenDetails.LiveChat,
        errorDestination: ContactErrorDestination.LiveChat,
    ) {

        // System back finishes this activity, and the screen's own back button is hidden by
        // showBackButton = false.
        BackHandler {
            finishScreen(activity)
        }

        // The retry action does not repeat the update; it moves to the dashboard through
        // openNextScreen.
        updateContactErrorScreen(
            viewState = screenDetails,
            onLiveChatAction = {
                launchChat(errorDestination, activity)
            },
            onRetryAction = { openNextScreen(activity) },
            analytics = activity.analytics
        )
    }


    /**
     * Every call site passes this activity, so this finishes the current screen.
     */
    private fun finishScreen(activity: UpdateAddressAlertErrorActivity) {
        activity.finish()
    }

    private fun launchChat(
        destination: ContactErrorDestination.LiveChat, activity: UpdateAddressAlertErrorActivity
    ) {
        // Built once and passed to whichever chat path the flag selects.
        val dorveNoProperties = DorveNoProperties(
            screenName = ScreenName.NOTIFICATIONS.label,
            resourceId = destination.livechatResourceId,
            intentValue = destination.chatTopics,
            dorveNoHelpOption = destination.livechatDorvenoProductOption
        )
        // Q chat takes over from the contextual chat launcher when the feature is on
        if (activity.features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            // The entry-point name is the literal prefix joined to the entry point's string form.
            activity.activityLauncher.launch(
                activity, activity.appNav.openChat(
                    "Q_CONTEXTUAL_" + ChatLauncher.ChatEntryPoint.UPDATE_ADDRESS_ALERT_ERROR,
                    dorveNoProperties = dorveNoProperties
                )
            )
        } else {
            // This is the only place chatLauncher is used.
            chatLauncher.startContextualChat(
                dorveNoProperties,
                by = ChatLauncher.ChatEntryPoint.UPDATE_ADDRESS_ALERT_ERROR
            )
        }
    }

    private fun openNextScreen(activity: UpdateAddressAlertErrorActivity) {
        activity.moveToDashboard()
    }
}
