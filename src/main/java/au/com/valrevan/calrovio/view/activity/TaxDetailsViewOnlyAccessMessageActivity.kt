/*
 * Shows a contact screen for an account with view-only tax details access and routes each contact
 * choice to analytics and an action. onCreate injects dependencies, builds the chat launcher,
 * picks one contact option from the account in the launching intent and hands it to Compose.
 * Companion composables draw the screen and forward clicks to private handlers, each of which
 * first sends a click event with the option's items and the account's product type.
 */
package au.com.valrevan.calrovio.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import accountutil.isBos
import analytics2.Analytics
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.chat4.ChatLauncher
import app.chat4.ChatLauncher.ChatEntryPoint
import app.chat4.MiawChatLauncher
import app.util3.AnalyticsDelegate
import app.util3.getAppComponent
import app.util3.SendScreenViewEvent
import app.util3.sendEmail
import app.core.FeatureFlags
import repository.combineBsbAccount
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.resources.R
import app.util2.isAtLeastAndroid13
import app.tfn.CalroVioComponent
import app.analytics4.ScreenName
import app.ui.theme.Scaffold
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import intents.openLink
import javax.inject.Inject

class TaxDetailsViewOnlyAccessMessageActivity : BaseActivity(), AnalyticsDelegate {

    /**
     * Returned as the AnalyticsDelegate tracker, so this activity's events carry the update-TFN
     * contact-us screen name.
     */
    private val contactUsTopic = ScreenName.UPDATE_TFN_CONTACT_US

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Read on first use, in resolveChannel during onCreate, so a missing or non-Account extra
     * throws there rather than in a click handler.
     */
    private val account by lazy { intent.readAccountExtra() }
    private lateinit var chatLauncher: ChatLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before anything reads appNav or featureFlagManager; both are lateinit, so
        // building chatLauncher first would throw UninitializedPropertyAccessException.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // Built after injection because it needs the injected appNav and the same activityLauncher
        // that startChat uses.
        chatLauncher = MiawChatLauncher(
            appNav = appNav,
            activityLauncher = activityLauncher,
            activity = this,
        )

        // Chosen once here, outside setContent, so recomposition reuses the same option instead of
        // rereading the account.
        val contactOption = resolveChannel()

        setContent {
            contentScreen(
                activity = this,
                contactOption = contactOption,
            )
        }
    }

    /**
     * Accounts for which isBos is true get EmailUs and all others LiveChat; these are the only two
     * options this activity builds.
     */
    private fun resolveChannel() =
        if (account.isBos()) ContactOption.EmailUs else ContactOption.LiveChat

    private fun injectDependencies() {
        CalroVioComponent.builder()
            .appComponent(getAppComponent(this))
            .build()
            .showViewOnlyAccessMessage(this)
    }

    /**
     * Phone and post handlers neither dial nor open anything: they log the chosen label and close
     * the screen through trackAndFinish.
     */
    private fun handlePhoneChannel(contactOption: ContactOption) {
        trackAndFinish(
            getString(R.string.update_tfn_contact_us_phone),
            contactOption.items,
        )
    }

    private fun handlePostChannel(contactOption: ContactOption) {
        trackAndFinish(
            getString(R.string.common_by_mail),
            contactOption.items,
        )
    }

    /**
     * Logs the click with the given label and the option's items, then finishes;
     * handlePhoneChannel and handlePostChannel differ only in the label string.
     */
    private fun trackAndFinish(
        event: String,
        additionalParams: List<Pair<String, Any>>,
    ) {
        sendScreenClickEvent(
            eventItem = event,
            product = account.getAnalyticsProductType(),
            additionalParams = additionalParams,
        )

        finish()
    }

    /**
     * Unlike the phone and post paths, this leaves the activity open after launching the
     * contact-us URL from resources.
     */
    private fun openContactUsPage(
        visitContactUs: ContactOption.ContactUs2,
    ) {
        sendScreenClickEvent(
            eventItem = "Visit Contact us",
            product = account.getAnalyticsProductType(),
            additionalParams = visitContactUs.items,
        )
        openLink(
            getString(R.string.td_contact_us_url)
        )
    }

    private fun startChat(
        contactOption: ContactOption.LiveChat,
    ) {
        sendScreenClickEvent(
            eventItem = "Start Chat",
            product = account.getAnalyticsProductType(),
            additionalParams = contactOption.items,
        )

        // Both chat paths below receive these same properties, carrying the account's resourceId
        // and help option under the manage-tax-details topic.
        val properties = DorveNoProperties(
            screenName = ScreenName.UPDATE_TFN_CONTACT_US.label,
            resourceId = account.resourceId,
            intentValue = ChatTopics.MANAGE_TAX_DETAILS,
            dorveNoHelpOption = account.mapToDorveNoHelpOption(),
        )

        // With Q_CHAT on, chat opens through appNav under the key Q_CONTEXTUAL_ plus the entry
        // point name; otherwise the launcher from onCreate starts it.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            activityLauncher.launch(
                this,
                appNav.openChat(
                    "Q_CONTEXTUAL_${ChatEntryPoint.UPDATE_TAX_DETAILS_CONTACT_US}",
                    dorveNoProperties = properties
                ),
            )
        } else {
            chatLauncher.startContextualChat(
                dorveNoProperties = properties,
                by = ChatEntryPoint.UPDATE_TAX_DETAILS_CONTACT_US
            )
        }
    }

    private fun showEmailOptions(
        contactOption: ContactOption.EmailUs,
    ) {
        sendScreenClickEvent(
            eventItem = "Email address",
            product = account.getAnalyticsProductType(),
            additionalParams = contactOption.items,
        )
        // Pre-fills an email: subject from the tax details title, body with the account's BSB and
        // account number joined by combineBsbAccount, recipient from the inquiries address
        // resource.
        sendEmail(
            subject = getString(R.string.taxDetailsTitle),
            body = getString(R.string.update_tax_failed_prompt, combineBsbAccount(account.bsb, account.accountNumber)),
            getString(R.string.tax_details_inquiries_email),
        )
    }

    override val tracker: ScreenName get() = contactUsTopic

    override val analyticsTracker: Analytics get() = analytics

    companion object {
        /**
         * Stores the account under the same "account" key that readAccountExtra reads; the two
         * keys must stay in step or the activity fails on launch.
         */
        fun createIntent(
            context: Context,
            account: Account,
        ) = Intent(context, TaxDetailsViewOnlyAccessMessageActivity::class.java).apply {
            putExtra("account", account)
        }

        /**
         * Android 13 and later use the typed lookup; older versions cast the untyped result with
         * as?, so a wrong type becomes null and requireNotNull throws IllegalArgumentException.
         */
        private fun Intent.readAccountExtra(): Account {
            return requireNotNull(
                if (isAtLeastAndroid13()) getSerializableExtra("account", Account::class.java)
                else getSerializableExtra("account") as? Account
            )
        }

        @Composable
        private fun contentScreen(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            contactOption: ContactOption
        ) {
            Scaffold {
                accessScreen(
                    activity = activity,
                    contactOption = contactOption,
                )
            }
        }

        @Composable
        private fun accessScreen(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            contactOption: ContactOption
        ) {
            MeltaTecComposeContext(contextName = Screen.m_update_tfn_contact_us)
            activity.SendScreenViewEvent(
                params = contactOption.items +
                        ("product" to activity.account.getAnalyticsProductType())
            )

            // Primary click maps to the phone handler and secondary to post; the chat, email and
            // contact-us callbacks pass their own typed option back.
            TaxDetailsViewOnlyAccessMessageUi(
                contactOption = contactOption,
                onPrimaryClick = { onPhoneChannelSelected(activity, contactOption) },
                onSecondaryClick = { onPostChannelSelected(activity, contactOption) },
                onLiveChatSelected = { chat -> onChatSelected(activity, chat) },
                onEmailUsSelected = { email -> onEmailSelected(activity, email) },
                onContactUsSelected = { visitContactUs -> onVisitContactUs(activity, visitContactUs) },
            )
        }

        private fun onVisitContactUs(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            visitContactUs: ContactOption.ContactUs2,
        ) {
            activity.openContactUsPage(
                visitContactUs = visitContactUs,
            )
        }

        private fun onPhoneChannelSelected(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            contactOption: ContactOption,
        ) {
            activity.handlePhoneChannel(
                contactOption = contactOption,
            )
        }

        private fun onPostChannelSelected(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            contactOption: ContactOption,
        ) {
            activity.handlePostChannel(
                contactOption = contactOption,
            )
        }

        private fun onChatSelected(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            chat: ContactOption.LiveChat,
        ) {
            activity.startChat(
                contactOption = chat,
            )
        }

        private fun onEmailSelected(
            activity: TaxDetailsViewOnlyAccessMessageActivity,
            email: ContactOption.EmailUs,
        ) {
            activity.showEmailOptions(
                contactOption = email,
            )
        }
    }
}
