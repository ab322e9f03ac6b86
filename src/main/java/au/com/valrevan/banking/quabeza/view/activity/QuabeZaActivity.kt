/*
 * Runs a multi-step flow on Compose screens, driven entirely by the view model's uiState. Each
 * FaScreenState subtype maps to one screen composable. Each button callback on that screen logs an
 * analytics click with the state's screenLabel and then calls one view-model method. The four
 * intent extras are copied into a bundle for the saved-state view-model factory. Injection must
 * run before the view model, chat launcher or feature flags are touched. Chat starts either
 * through an intent or through MiawChatLauncher, depending on a feature flag. The activity
 * finishes only when navigateBackEvents emits true.
 */
package au.com.valrevan.banking.quabeza.view.activity

import analytics2.AnalyticsScreenViewData
import analytics.trackButtonClick
import analytics2.trackScreenClick
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.key
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.assistance.compose.IntroductionScreen
import app.assistance.compose.NominateAccountsScreen
import app.assistance.compose.OffersScreen
import app.assistance.compose.ReviewScreen
import app.assistance.compose.SelectReasonScreen
import app.assistance.compose.DetailScreen
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.banking.quabeza.viewmodel.QuabeZaViewModel
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import app.analytics5.MeltaTecComposeContext
import mqui.compose.ButtonVariant
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.res.ids2.TextStyleIds
import contactus.ContactUsCardType
import contactus.ContactUsContent
import cards.mapper.QuabeZaComponent
import app.compose.FullScreenError
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import illustrations.IllustrationResources
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import intents.openLink
import app.intents2.IntentNavigator
import app.ids.codes.ErrorCodeIds
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.analytics4.ScreenView
import app.util3.DateUtils
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import java.util.Date
import javax.inject.Inject

class QuabeZaActivity : BaseActivity() {

    /**
     * The extra keys serve as both intent extra names and view-model bundle keys. Because they are
     * private, any caller that builds the intent must use the same literal values. The two SCREEN_
     * keys name the per-screen slots that hold saved scroll positions.
     */
    companion object {
        private const val EXTRA_FACILITY_RESOURCE_ID = "facility_resource_id"
        private const val EXTRA_FACILITY_ID = "facility_id"
        private const val EXTRA_DETAIL_FACILITY_RESOURCE_ID = "EXTRA_DETAIL_FACILITY_RESOURCE_ID"
        private const val EXTRA_DETAIL_ACCOUNT_RESOURCE_ID = "EXTRA_DETAIL_ACCOUNT_RESOURCE_ID"
        /**
         * This key is shared by the back handler and the ReasonSelection branch. Both must use it,
         * or a reset at one site would miss the slot read at the other.
         */
        private const val SCREEN_REASON_SELECTION = "reasonSelection"
        private const val SCREEN_NOMINATE_ACCOUNTS = "nominateAccounts"
    }

    /**
     * The three injected fields are set by openQuabeZa(this) inside injectDependencies. Reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags

    /**
     * The factory lambda runs lazily, on the first read of viewModel, which happens inside
     * setContent after injection has finished. getStringExtra returns null for any extra the
     * intent lacks, so the bundle may carry null values under these keys.
     */
    private val viewModel: QuabeZaViewModel by viewModels {
        viewModelFactory.create(
            this@QuabeZaActivity, bundleOf(
                EXTRA_FACILITY_RESOURCE_ID to intent.getStringExtra(EXTRA_FACILITY_RESOURCE_ID),
                EXTRA_FACILITY_ID to intent.getStringExtra(EXTRA_FACILITY_ID),
                EXTRA_DETAIL_FACILITY_RESOURCE_ID to intent.getStringExtra(EXTRA_DETAIL_FACILITY_RESOURCE_ID),
                EXTRA_DETAIL_ACCOUNT_RESOURCE_ID to intent.getStringExtra(EXTRA_DETAIL_ACCOUNT_RESOURCE_ID)
            )
        )
    }
    /**
     * This is assigned in onCreate only after injection, because it needs appNav. It is used only
     * when the chat feature flag is off.
     */
    private lateinit var chatLauncher: ChatLauncher

    private fun injectDependencies() {
        // Builds a component from the app component and injects this activity's @Inject fields.
        // onCreate calls it before super.onCreate.
        QuabeZaComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .openQuabeZa(this)
    }

    /**
     * Shared by the ContactUs, NominateAccounts and Details screens. Each passes its own state's
     * screenLabel and chat fields, so the chat context always matches the screen the user was on.
     */
    private fun startChat(
        screenName: String,
        chatTopics: ChatTopics,
        chatDorveNoOptions: DorveNoHelpOption,
        chatTags: String?,
        chatAdditionalContext: String?
    ) {
        val dorveNoProperties = DorveNoProperties(
            screenName,
            "",
            chatTopics,
            chatDorveNoOptions,
            chatTags,
            chatAdditionalContext,
        )

        // With the flag on, chat opens as a separate activity through appNav.openChat. The
        // entry-point name is built from the "Q_CONTEXTUAL_" prefix followed by the
        // FINANCIAL_ASSISTANCE entry point's string form. With the flag off, the MiawChatLauncher
        // built in onCreate handles the same properties.
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            val chatEntryPoint = ChatLauncher.ChatEntryPoint.FINANCIAL_ASSISTANCE
            activityLauncher.launch(
                this,
                appNav.openChat("Q_CONTEXTUAL_$chatEntryPoint", dorveNoProperties = dorveNoProperties),
            )
        } else {
            chatLauncher.startContextualChat(dorveNoProperties)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the injected fields exist before super.onCreate and before the
        // chat launcher below reads appNav.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // activityLauncher is also what the flag-on branch of startChat uses, so both chat paths
        // launch through the same launcher.
        chatLauncher = MiawChatLauncher(appNav, activityLauncher, this)
        setContent {
            // System back logs the tap, resets the saved scroll position of a scrollable step and
            // asks the view model to step back. The activity
            // closes only when navigateBackEvents emits true. screenLabel is null here while
            // uiState is null.
            BackHandler {
                analytics.trackButtonClick("Back", viewModel.uiState?.screenLabel)
                // Only the two scrollable steps keep a saved position. Resetting it to 0 before
                // goBack means that if the user later returns to that step, it opens at the top
                // rather than at the old index.
                when (viewModel.uiState) {
                    is FaScreenState.ReasonSelection -> viewModel.saveScrollPosition(SCREEN_REASON_SELECTION, 0)
                    is FaScreenState.NominateAccountsState -> viewModel.saveScrollPosition(SCREEN_NOMINATE_ACCOUNTS, 0)
                    else -> {}
                }
                viewModel.goBack()
            }

            // While uiState is null, no screen view is tracked and the Scaffold's when falls
            // through to its empty else branch, so an empty Scaffold is shown.
            val currentState = viewModel.uiState
            // The key is the class's simple name, so moving from ReasonSelection to
            // NominateAccountsState recreates this block. A new instance of the same class with a
            // different screenLabel keeps the same key and does not recreate it.
            if (currentState != null) {
                // Screen tracking restarts whenever the screen type changes
                key(currentState.javaClass.simpleName) {
                    ScreenView(
                        analytics,
                        AnalyticsScreenViewData(currentState.screenLabel, useFirebaseEvent = true)
                    )
                    MeltaTecComposeContext(currentState.screenKey)
                }
            }

            Scaffold {
                // The subject is bound as state, so each branch smart-casts it to its subtype. The
                // else branch covers both null and any subtype not listed here.
                when (val state = viewModel.uiState) {
                    is FaScreenState.IntroductionState -> {
                        IntroductionScreen(
                            uiState = state,
                            onContinue = {
                                analytics.trackButtonClick("Get started", state.screenLabel)
                                viewModel.onStartClicked()
                            },
                            onBack = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.goBack()
                            },
                            onLinkClick = { link ->
                                analytics.trackButtonClick("Visit Help Centre", state.screenLabel)
                                openLink(link)
                            },
                        )
                    }

                    is FaScreenState.ErrorState -> {
                        // These strings are resolved here because stringResource is composable and
                        // cannot be called inside the click lambdas.
                        val title = stringResource(ErrorCodeIds.errorTitle)

                        val message = stringResource(TextStyleIds.genericErrorMessage)

                        val buttonInfoText = stringResource(ResourceIds.goToAccountsButton)

                        // Try again calls viewModel.onBack, which is a different method from the
                        // goBack used elsewhere. The secondary button leaves the flow for the home
                        // screen without reloading the dashboard.
                        FullScreenError(
                            errorTitle = title,
                            errorMessage = message,
                            actionButtonText = stringResource(ErrorCodeIds.tryAgainButton),
                            onClickActionButton = {
                                analytics.trackButtonClick("Try again", state.screenLabel)
                                viewModel.onBack()
                            },
                            buttonVariant = ButtonVariant.SECONDARY,
                            secondaryButtonText = buttonInfoText,
                            onClickSecondaryAction = {
                                analytics.trackButtonClick("Go to accounts", state.screenLabel)
                                navigateHome(reloadDashboard = false)
                            },
                        )
                    }

                    is FaScreenState.ReasonSelection -> {
                        // The position is read during composition and passed as initialIndex.
                        // onIndexSelected writes each new index back under the same key. The back
                        // callback resets it to 0, matching the system back handler.
                        val savedScrollPosition = viewModel.getScrollPosition(SCREEN_REASON_SELECTION)
                        SelectReasonScreen(
                            uiState = state,
                            onBackClick = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.saveScrollPosition(SCREEN_REASON_SELECTION, 0)
                                viewModel.goBack()
                            },
                            onReasonSelected = { reason -> viewModel.onReasonSelected(reason) },
                            onContinueClick = {
                                analytics.trackScreenClick(
                                    "Next",
                                    state.screenLabel,
                                    listOf("additional_information" to (state.selectedItem?.displayName ?: ""))
                                )
                                viewModel.onIneligibleContinue()
                            },
                            onSecondaryClick = {
                                analytics.trackButtonClick("Cancel", state.screenLabel)
                                viewModel.exitFlow()
                            },
                            onIndexSelected = { position ->
                                viewModel.saveScrollPosition(SCREEN_REASON_SELECTION, position)
                            },
                            initialIndex = savedScrollPosition,
                        )
                    }

                    is FaScreenState.ContactUsState -> {
                        val messageTitle = stringResource(state.titleRes)
                        val messageText = stringResource(state.messageRes)
                        val closeText = stringResource(TextStyleIds.closeButton)

                        // Close goes home. extraAction steps back within the flow. subAction
                        // starts chat with this state's chat fields, and state.showLiveChat
                        // decides whether the icon is shown.
                        ContactUsContent(
                            title = "",
                            iconId = IllustrationResources.contactUsIllustration,
                            header = messageTitle,
                            subHeader = messageText,
                            primaryButtonLabel = closeText,
                            showIcon = state.showLiveChat,
                            cardType = ContactUsCardType.ChatWithUs(
                                subTitle = {
                                    val todaysDate = DateUtils.timeZoneAbbreviation(DateUtils.sydneyTimeZone, Date())
                                    stringResource(ErrorCodeIds.chatAvailabilitySubtitle, todaysDate)
                                },
                            ),
                            extraAction = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.goBack()
                            },
                            subAction = {
                                analytics.trackButtonClick("Start chat", state.screenLabel)
                                startChat(
                                    screenName = state.screenLabel,
                                    chatTopics = state.chatTopics,
                                    chatDorveNoOptions = state.chatDorveNoOptions,
                                    chatTags = state.chatTags,
                                    chatAdditionalContext = state.chatAdditionalContext
                                )
                            },
                            action = {
                                analytics.trackButtonClick("Close", state.screenLabel)
                                navigateHome(reloadDashboard = false)
                            },
                        )
                    }

                    is FaScreenState.NominateAccountsState -> {
                        // This works the same way as the reason step, but with its own key, so
                        // each step restores its own index independently.
                        val savedScrollPosition = viewModel.getScrollPosition(SCREEN_NOMINATE_ACCOUNTS)
                        NominateAccountsScreen(
                            uiState = state,
                            initialIndex = savedScrollPosition,
                            onIndexChanged = { position ->
                                viewModel.saveScrollPosition(SCREEN_NOMINATE_ACCOUNTS, position)
                            },
                            onNavigateBack = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.saveScrollPosition(SCREEN_NOMINATE_ACCOUNTS, 0)
                                viewModel.goBack()
                            },
                            onSelectionChanged = { selectedAccounts ->
                                viewModel.onAccountsSelected(selectedAccounts)
                            },
                            onDismiss = {
                                analytics.trackButtonClick("Next", state.screenLabel)
                                viewModel.submitAccountSelection()
                            },
                            onConfirm = {
                                analytics.trackButtonClick("Cancel", state.screenLabel)
                                viewModel.exitFlow()
                            },
                            onPrimaryAction = {
                                analytics.trackScreenClick(
                                    "Start chat",
                                    state.screenLabel,
                                    listOf(
                                        "additional_information" to
                                                if (state.accountList.isEmpty()) "No accounts found" else "Can't see all your accounts"
                                    )
                                )
                                startChat(
                                    screenName = state.screenLabel,
                                    chatTopics = state.chatTopics,
                                    chatDorveNoOptions = state.chatDorveNoOptions,
                                    chatTags = state.chatTags,
                                    chatAdditionalContext = state.chatAdditionalContext
                                )
                            }
                        )
                    }

                    is FaScreenState.OffersState -> {
                        // This is resolved in composable scope so the onSettings lambda can open
                        // it without calling stringResource.
                        val learnMoreUrl = stringResource(ErrorCodeIds.estimateCalculationUrl)
                        // onNext logs "Cancel" and exits the flow. onDownload logs "Next" and
                        // advances through onNextFromOffers. Term and rate picks go straight to
                        // the view model without an analytics event.
                        OffersScreen(
                            uiState = state,
                            onBack = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.goBack()
                            },
                            onNext = {
                                analytics.trackButtonClick("Cancel", state.screenLabel)
                                viewModel.exitFlow()
                            },
                            onDownload = {
                                analytics.trackButtonClick("Next", state.screenLabel)
                                viewModel.onNextFromOffers()
                            },
                            onSelectTerm = { newTerm -> viewModel.setInterestTerm(newTerm) },
                            onSelectRate = { newPercent -> viewModel.setRepaymentPercentage(newPercent) },
                            onSettings = {
                                analytics.trackButtonClick("Learn how this estimate is calculated", state.screenLabel)
                                openLink(learnMoreUrl)
                            },
                        )
                    }

                    is FaScreenState.ReviewState -> {
                        val readCredit = stringResource(ErrorCodeIds.reviewCreditReportingUrl)
                        val learnMoreUrl = stringResource(ErrorCodeIds.estimateCalculationUrl)
                        // Submit, Cancel and Back map to onSubmit, exitFlow and goBack
                        // respectively. The two link callbacks open URLs resolved above from
                        // string resources.
                        ReviewScreen(
                            uiState = state,
                            onCancelButtonClick = {
                                analytics.trackButtonClick("Cancel", state.screenLabel)
                                viewModel.exitFlow()
                            },
                            onSubmitButtonClick = {
                                analytics.trackButtonClick("Submit", state.screenLabel)
                                viewModel.onSubmit()
                            },
                            onBackButtonClick = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.goBack()
                            },
                            onReadOnCreditReportingClick = {
                                analytics.trackButtonClick("Read on credit reporting", state.screenLabel)
                                openLink(readCredit)
                            },
                            onLearnEstimationClick = {
                                analytics.trackButtonClick("Learn how this estimate is calculated", state.screenLabel)
                                openLink(learnMoreUrl)
                            },
                        )
                    }

                    is FaScreenState.ExpiredState -> {
                        val messageTitle = stringResource(ErrorCodeIds.expiredTitle)
                        val messageText = stringResource(ErrorCodeIds.expiredMessage)
                        val restartText = stringResource(ErrorCodeIds.restartApplication)
                        val goToAccountsText = stringResource(ResourceIds.goToAccountsButton)

                        // Restart calls resetState, keeping the activity open and letting the view
                        // model start the flow over. The link action leaves for the home screen
                        // instead.
                        ContactUsContent(
                            title = "",
                            iconId = IllustrationResources.expiredIllustration,
                            header = messageTitle,
                            subHeader = messageText,
                            primaryButtonLabel = restartText,
                            secondaryLabel = goToAccountsText,
                            showIcon = false,
                            action = {
                                analytics.trackButtonClick("Restart application", state.screenLabel)
                                viewModel.resetState()
                            },
                            linkAction = {
                                analytics.trackButtonClick("Go to accounts", state.screenLabel)
                                navigateHome(reloadDashboard = false)
                            },
                        )
                    }

                    is FaScreenState.ReceivedState -> {
                        val messageTitle = stringResource(ErrorCodeIds.receivedTitle)
                        val messageText = stringResource(ErrorCodeIds.receivedMessage)
                        val doneText = stringResource(TextStyleIds.doneButton)

                        // This is a terminal screen. Its only action returns home without
                        // reloading the dashboard.
                        ContactUsContent(
                            title = "",
                            iconId = IllustrationResources.successIllustration,
                            header = messageTitle,
                            subHeader = messageText,
                            primaryButtonLabel = doneText,
                            showIcon = false,
                            action = {
                                analytics.trackButtonClick("Done", state.screenLabel)
                                navigateHome(reloadDashboard = false)
                            },
                        )
                    }

                    is FaScreenState.DetailsState -> {
                        val creditReportUrl = stringResource(ErrorCodeIds.detailsCreditReportingUrl)
                        val learnMoreUrl = stringResource(ErrorCodeIds.estimateCalculationUrl)
                        // Unlike most other steps, back here calls exitFlow rather than goBack.
                        // Live chat uses this state's own chat fields.
                        DetailScreen(
                            uiState = state,
                            onBackButtonClick = {
                                analytics.trackButtonClick("Back", state.screenLabel)
                                viewModel.exitFlow()
                            },
                            onLiveChatButtonClick = {
                                analytics.trackButtonClick("Start chat", state.screenLabel)
                                startChat(
                                    screenName = state.screenLabel,
                                    chatTopics = state.chatTopics,
                                    chatDorveNoOptions = state.chatDorveNoOptions,
                                    chatTags = state.chatTags,
                                    chatAdditionalContext = state.chatAdditionalContext
                                )
                            },
                            onReadOnCreditReportingClick = {
                                analytics.trackButtonClick("Read on credit reporting", state.screenLabel)
                                openLink(creditReportUrl)
                            },
                            onLearnEstimationClick = {
                                analytics.trackButtonClick("Learn how this estimate is calculated", state.screenLabel)
                                openLink(learnMoreUrl)
                            },
                        )
                    }

                    else -> {}
                }
            }
        }

        // Close the activity whenever the view model signals the flow is finished
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start, so finish is never called from a stopped state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an earlier value when a newer one arrives. A
                // false emission is ignored and leaves the activity open.
                viewModel.navigateBackEvents.collectLatest { shouldFinish ->
                    if (shouldFinish) {
                        finish()
                    }
                }
            }
        }
    }
}
