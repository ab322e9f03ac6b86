/*
 * Shows a Compose screen of AmountRangeContent choices plus a chat option for one term deposit
 * account. The Account is read from the "intent_data" extra and used to build a component that
 * injects the navigator and feature flags before the base onCreate. The chat launcher is created
 * next, and then the Compose content is set. Choosing an item logs a click and finishes the
 * screen. Chat logs a click and opens either the flagged chat through the navigator or a
 * contextual chat through the launcher.
 */
package au.com.valrevan.accountv2.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.account.factory.AccountDetailsPresenterFactory
import app.account.factory.TermDepositComponent
import app.account.inject.AmountRangeContent
import app.tracking.toScreenParams
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import app.core.FeatureFlags

class TermDepositChangeDetailsMessageActivity : BaseActivity() {

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags

    private lateinit var chatLauncher: ChatLauncher

    /**
     * Read fresh on every call. Android 13 and later use the typed call; older versions use a safe
     * cast. A missing or wrongly typed extra raises IllegalStateException.
     */
    @Suppress("DEPRECATION")
    private fun getAccountFromIntent(): Account {
        val account = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("intent_data", Account::class.java)
        } else {
            intent.getSerializableExtra("intent_data") as? Account
        }
        return account ?: error("Account is required")
    }

    /**
     * This no-argument method only injects and is distinct from the Compose setContent extension;
     * the lambda call in onCreate resolves to the Compose one.
     */
    private fun setContent() {
        TermDepositComponent.builder()
            .appComponent(getAppComponent(this))
            .presenterFactory(
                AccountDetailsPresenterFactory(getAccountFromIntent(), openNickname = false, scrollToRepaymentInfo = false)
            )
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before initChatLauncher, which needs appNav.
        setContent()
        super.onCreate(savedInstanceState)
        initChatLauncher()
        setContent {
            composeContent(this)
        }
    }

    @Composable
    private fun composeContent(activity: TermDepositChangeDetailsMessageActivity) {
        Scaffold {
            composeScreen(activity)
        }
    }

    @Composable
    private fun composeScreen(activity: TermDepositChangeDetailsMessageActivity) {
        MeltaTecComposeContext(Screen.m_update_grace_instructions_contact_us)
        // The screen view event carries "Grace period" as additional_information.
        ScreenView(activity.analytics, ScreenName.UPDATE_GRACE_INSTRUCTIONS_CONTACT_US.label.toScreenParams(
            additionalParams = mapOf("additional_information" to "Grace period")
        ))
        // The selected item's string is used as the click event name before the screen closes.
        AmountRangeContent(onItemSelected = { evenItem -> activity.trackEventAndClose(evenItem) }, onChatClicked = {
            activity.startChat()
        })
    }

    private fun trackEvent(eventItem: String) {
        analytics.trackScreenClick(
            eventItem, ScreenName.UPDATE_GRACE_INSTRUCTIONS_CONTACT_US.label
        )
    }

    private fun trackEventAndClose(evenItem: String) {
        trackEvent(evenItem)
        finish()
    }

    private fun initChatLauncher() {
        chatLauncher = MiawChatLauncher(appNav, activityLauncher, this)
    }

    private fun startChat() {
        // The entry point string is used only as the tracked click name.
        val entryPoint = getString(ResourceIds.at_the_end_of_term)
        trackEvent(entryPoint)
        // The account is read from the intent twice here, once for the resource id and once for
        // the help option.
        val properties = DorveNoProperties(
            screenName = ScreenName.UPDATE_GRACE_INSTRUCTIONS_CONTACT_US.label,
            resourceId = getAccountFromIntent().resourceId,
            intentValue = ChatTopics.UPDATE_GRACE_PERIOD_INSTRUCTIONS,
            dorveNoHelpOption = getAccountFromIntent().mapToDorveNoHelpOption()
        )
        // With the chat flag on, the navigator intent uses "Q_CONTEXTUAL_" followed by the entry
        // point's string form. Otherwise the MiawChatLauncher opens a contextual chat with the
        // same properties.
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            val intent = appNav.openChat(
                "Q_CONTEXTUAL_" + ChatLauncher.ChatEntryPoint.UPDATE_GRACE_INSTRUCTIONS_CONTACT_US,
                dorveNoProperties = properties
            )
            activityLauncher.startActivity(this, intent)
        } else {
            chatLauncher.startContextualChat(
                dorveNoProperties = properties,
                by = ChatLauncher.ChatEntryPoint.UPDATE_GRACE_INSTRUCTIONS_CONTACT_US
            )
        }
    }

    companion object {
        fun createIntent(context: Context, account: Account): Intent {
            return Intent(context, TermDepositChangeDetailsMessageActivity::class.java).apply {
                // Stored under "intent_data", the key getAccountFromIntent reads.
                this.putExtra("intent_data", account)
            }
        }
    }
}
