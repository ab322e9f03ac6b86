/*
 * Shows the update-PIN error screen for the account passed in the intent, and lets the user open a
 * support chat or close the screen. onCreate injects dependencies before super.onCreate, then
 * renders the Compose screen with a chat callback, a finish callback and the analytics name of the
 * account's product type. The chat path builds DorveNoProperties from the account and, depending
 * on a feature flag, sends them either through the navigator's chat intent or through
 * MiawChatLauncher. createIntent stores the account under the same extra key that the lazy
 * property reads back.
 */
package au.com.valrevan.cards.updatepin

import accountutil.toProductComboType
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import cards.mapper.DaggerUpdatePinErrorComponent
import app.dashboard.feature.FeatureFlag
import app.util3.getAppComponent
import app.intents2.IntentNavigator
import app.updatepin.injection.UpdatePinErrorScreen as showUpdatePinErrorScreen
import app.core.FeatureFlags
import app.util2.isAtLeastAndroid13
import app.support.request.SupportRequestType
import app.ui.theme.Scaffold
import javax.inject.Inject

class UpdatePinErrorActivity : BaseActivity() {

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Read lazily on first use. Android 13 and later use the typed getSerializableExtra, while
     * earlier versions cast, so a missing or mismatched extra gives null.
     */
    private val account: Account? by lazy {
        if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("KEY_ACCOUNT", Account::class.java)
        } else {
            intent.getSerializableExtra("KEY_ACCOUNT") as? Account
        }
    }

    private fun launchDorveNo() {
        // Without an account, the resource id is empty and the help option is
        // DorveNoHelpOption.EMPTY, so chat can still start.
        val dorveNoProperties = DorveNoProperties(
            SupportRequestType.UPDATE_PIN_ERROR.label,
            account?.resourceId.orEmpty(),
            ChatTopics.CANNOT_UPDATE_PIN,
            account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY
        )

        // With the flag on, the entry point is passed as a string prefixed "Q_CONTEXTUAL_".
        // Otherwise the enum value goes to MiawChatLauncher unchanged.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            activityLauncher.startActivity(
                this,
                mBankingAppNavigator.openChat(
                    by =
                        "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.UPDATE_PIN_ERROR}",
                    dorveNoProperties = dorveNoProperties
                )
            )
        } else {
            MiawChatLauncher(
                mBankingAppNavigator,
                activityLauncher,
                this
            ).startContextualChat(dorveNoProperties, by = ChatLauncher.ChatEntryPoint.UPDATE_PIN_ERROR)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the @Inject fields are populated before the base class and
        // the content are set up.
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                // The first callback opens support chat and the second closes the activity. The
                // analytics name falls back to empty text when no account was passed.
                showUpdatePinErrorScreen(
                    { launchDorveNo() },
                    { finish() },
                    analytics,
                    account?.toProductComboType()?.analyticsName.orEmpty()
                )
            }
        }
    }

    private fun injectDependencies() {
        DaggerUpdatePinErrorComponent.builder().appComponent(getAppComponent(this)).build().inject(this)
    }

    companion object {
        fun createIntent(context: Context, account: Account): Intent =
            Intent(context, UpdatePinErrorActivity::class.java)
                .putExtra("KEY_ACCOUNT", account)
    }
}
