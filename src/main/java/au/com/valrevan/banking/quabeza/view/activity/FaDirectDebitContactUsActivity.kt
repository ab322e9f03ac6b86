/*
 * Shows a Compose "contact us" screen for managing direct debits under financial assistance,
 * offering a chat option plus back and close actions. onCreate injects dependencies, builds the
 * chat launcher and sets the Compose content; ContactUsScreen wraps the layout and records screen
 * analytics. Each button callback logs a click under one shared screen name and then either
 * finishes the activity or starts a contextual chat. The view model is built from the launching
 * intent's "facility_id" extra and is used only to supply the chat's contact message.
 */
package au.com.valrevan.banking.quabeza.view.activity

import analytics2.AnalyticsScreenViewData
import analytics2.trackScreenClick
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import contactus.ContactUsCardType
import contactus.ContactUsLayout
import app.ui.theme.Scaffold
import app.assistance.injection.DirectDebitViewModel
import app.ids.codes.ErrorCodeIds
import features.FeatureStringIds
import injection.FaNavigationComponent
import app.intents2.IntentNavigator
import app.core.FeatureFlags
import app.res.ids2.TextStyleIds
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.util3.DateUtils
import app.util3.SavedStateFactory
import util.appComponent
import java.util.Date
import javax.inject.Inject

/**
 * Contact Us Activity for Manage Direct Debits Financial Assistance.
 */
class FaDirectDebitContactUsActivity : BaseActivity() {

    /**
     * Lazy delegate: the factory runs on first access, which happens only when Start chat is
     * tapped. If the intent has no "facility_id" extra, a null value is put into the bundle.
     */
    private val viewModel: DirectDebitViewModel by viewModels {
        viewModelFactory.create(
            this,
            bundleOf("facility_id" to intent.getStringExtra("facility_id"))
        )
    }

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var injectedHelper: FeatureFlags

    private lateinit var chatLauncher: ChatLauncher

    private fun injectDependencies() {
        FaNavigationComponent.builder()
            .appComponent(appComponent())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the injected fields are set before base-class setup runs
        // and before appNav is passed into the chat launcher below.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate; a Start chat tap reads this lateinit field, so it must be
        // set before any content is shown.
        chatLauncher = MiawChatLauncher(
            appNav,
            activityLauncher,
            this
        )
        setContent {
            ContactUsScreen()
        }
    }

    @Composable
    private fun ContactUsScreen() {
        // The system back gesture just finishes the activity and logs no click, unlike the
        // on-screen back button.
        BackHandler { closeScreen() }
        // The same label is passed to the screen-view event and to every click event, so they all
        // report under one screen.
        val analytics4ScreenName = ScreenName.MANAGE_DIRECT_DEBITS_FINANCIAL_ASSISTANCE_CONTACT_US.label
        Scaffold { ContactUsContent(analytics4ScreenName) }
        ScreenView(getAnalytics4(), AnalyticsScreenViewData(analytics4ScreenName))
        MeltaTecComposeContext(Screen.m_manage_direct_debits_financial_assistance_contact_us)
    }

    @Composable
    private fun ContactUsContent(analytics4ScreenName: String) {
        // The subtitle lambda formats the chat hours text with the Sydney time zone abbreviation
        // for the current Date, so the label follows whichever offset applies at render time.
        ContactUsLayout(
            title = "",
            showContactUsSubtitle = true,
            viewDataImageIcon = FeatureStringIds.contactUsIcon,
            contactTitle = stringResource(ErrorCodeIds.contactUsTitle),
            contactUsSubTitle = stringResource(ErrorCodeIds.contactUsSubtitle),
            contactCardType = ContactUsCardType.ChatWithUs(subTitle = {
                stringResource(
                    ErrorCodeIds.chatWithUsSubtitle,
                    DateUtils.timeZoneAbbreviation(
                        DateUtils.sydneyTimeZone,
                        Date()
                    )
                )
            }),
            contactChatTitle = stringResource(TextStyleIds.chatWithUsTitle),
            showChatWithUsBullets = true,
            onBackClicked = { onBackClicked(analytics4ScreenName) },
            onStartChatClicked = { onStartChatClicked(analytics4ScreenName) },
            onCloseClicked = { onCloseClicked(analytics4ScreenName) }
        )
    }

    /**
     * Callback when back button is clicked.
     */
    private fun onBackClicked(analytics4ScreenName: String) {
        getAnalytics4().trackScreenClick("Back", analytics4ScreenName)
        finish()
    }

    /**
     * Callback when Start chat button is clicked.
     */
    private fun onStartChatClicked(analytics4ScreenName: String) {
        getAnalytics4().trackScreenClick("Start chat", analytics4ScreenName)
        // First access of viewModel, so the lazy view model is created here. The arguments are
        // positional and must match the DorveNoProperties constructor order.
        chatLauncher.startContextualChat(
            DorveNoProperties(
                analytics4ScreenName,
                "",
                ChatTopics.OTHER,
                DorveNoHelpOption.HOME_LOANS_SAP,
                "FA_IN_PLACE_DIRECT_DEBIT",
                viewModel.getContactMessage()
            )
        )
    }

    /**
     * Callback when close button is clicked.
     */
    private fun onCloseClicked(analytics4ScreenName: String) {
        // Logs the click the same way as the back button, then finishes.
        getAnalytics4().trackScreenClick("Close", analytics4ScreenName)
        finish()
    }

    /**
     * Function to close screen.
     */
    private fun closeScreen() {
        // Used only by the BackHandler, so no analytics event is sent.
        finish()
    }
}
