/*
 * Runs a Compose screen for managing an authenticator app's registration, choosing among a
 * management screen, a download screen and an error screen based on the view model's UI state.
 * MainScreen reads that state on every composition, works out button labels and actions from it,
 * and passes them to MacIdPlusScreen, whose clicks call back into the view model to change the
 * state. HandleEvent watches the view model's pending event and launches the MFA challenge
 * activity for deregistration; a RESULT_OK result reloads user details. onResume also reloads
 * them, so the state is refreshed each time the activity returns to the foreground.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.view.BaseActivity
import app.analytics5.BcCustomAttribute
import app.analytics5.Screen
import app.analytics5.MeltaTecSdk
import app.analytics5.meltaTecModifier
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.isAppInstalled2
import securitysettings.view.screen.ShowLearnMoreBottomSheet
import securitysettings.view.screen.MacIdCard
import securitysettings.view.screen.ThreeFaErrorScreen
import securitysettings.view.screen.ThreeFaScaffold
import designsystem.ButtonSize
import mqui.compose.ButtonVariant
import designsystem.ButtonWidth
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqButton
import mqui.compose.MqPill
import mqui.compose.Tone
import app.securitysettings.di.MacIdPlusComponent
import app.securitysettings.di.ThreeFaServiceModule
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags
import intents.openLink
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import resources.R
import app.analytics4.ScreenName
import app.ui.theme.MqTheme
import app.di.securitysettings.ErrorScreenConfig
import app.di.securitysettings.RegistrationStatus
import app.di.securitysettings.SecuritySettingsComposables
import analytics2.Analytics
import analytics.trackButtonClick
import app.di.presenter.MacIdPlusViewModel
import app.di.presenter.MfaChallengeEvent
import javax.inject.Inject

/**
 * Fields are injected in onCreate, and every UI decision comes from viewModel.getUiState(), so the
 * composables hold no screen state of their own beyond list scroll state.
 */
class MacIdPlusActivity : BaseActivity() {

    /**
     * Set by MacIdPlusComponent in onCreate, and read lazily by the viewModels delegate, so
     * viewModel must not be touched before injection runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MacIdPlusViewModel>

    /**
     * Read only when building the deregister sub-label, which needs the deregistration flag on as
     * well as a registered state.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Lazy: the factory is first used when composition calls into the view model, which happens
     * after onCreate has injected it.
     */
    private val viewModel: MacIdPlusViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the component from the app component and a new ThreeFaServiceModule and injects
        // both fields before setContent, which needs them.
        MacIdPlusComponent.builder()
            .appComponent(getAppComponent())
            .threeFaServiceModule(ThreeFaServiceModule())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            MqTheme {
                MainScreen()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so details are reloaded after returning from
        // another app or screen and stay current with changes made outside this activity.
        viewModel.loadRelatedUserDetails()
    }

    /**
     * Maps its arguments onto ThreeFaScaffold: isRegistered drives isLoading and also hides both
     * bottom button labels while true, and secondaryButtonText becomes the scaffold's primary
     * label. For example, with isActivated false the primary label is the download text and its
     * analytics attribute is bc_download_button; otherwise the attribute is
     * bc_register_deregister_button.
     */
    @Composable
    fun MacIdPlusScreen(
        modifier: Modifier = Modifier,
        header: String,
        relatedUsers: List<String> = emptyList(),
        containsDevice: Boolean = false,
        primeButtonText: String? = null,
        secondaryButtonText: String? = null,
        primeButtonSubText: String? = null,
        primeButtonAction: (() -> Unit)? = null,
        secondaryButtonAction: (() -> Unit)? = null,
        learnMoreAction: (() -> Unit)? = null,
        onInstallAuthenticatorAction: (() -> Unit)? = null,
        isRegistered: Boolean = false,
        isInstalled: Boolean = false,
        isActivated: Boolean = true,
        mParticle: Analytics? = null,
        screenName: String? = null,
        msgNumbList: Map<String, Any>? = null,
        authPackageName: String? = null,
        screenTitle: String? = null
    ) {
        val context = LocalContext.current
        val listState = rememberLazyListState()
        // Back on this screen closes the activity rather than going to an earlier screen.
        BackHandler { finish() }
        ThreeFaScaffold(
            modifier = modifier,
            title = screenTitle ?: primeButtonText,
            listState = listState,
            primaryLabel = if (!isRegistered) secondaryButtonText else null,
            secondaryLabel = if (!isRegistered) primeButtonSubText else null,
            primaryAction = primeButtonAction,
            secondaryAction = secondaryButtonAction,
            onBackClick = learnMoreAction,
            isLoading = isRegistered,
            analytics = mParticle,
            screenName = screenName,
            screenAttributes = msgNumbList,
            primaryAttribute = if (!isActivated) BcCustomAttribute.bc_download_button else BcCustomAttribute.bc_register_deregister_button,
            secondaryAttribute = BcCustomAttribute.bc_register_deregister_button,
            content = {
                item(key = if (header == primeButtonText) primeButtonText else header) {
                    Text(
                        text = header,
                        modifier = Modifier.padding(
                            top = MqTheme.spacing.large,
                            bottom = MqTheme.spacing.medium
                        ),
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.heading
                    )
                }
                // Registration status and description
                item {
                    // isInstalled is filled by MainScreen from isThreeFaRegistered ?: false, so an
                    // unknown (null) status shows the not-registered label with the default tone.
                    MqPill(
                        label = stringResource(
                            if (isInstalled) R.string.mac_id_plus_registered else R.string.mac_id_plus_not_registered
                        ),
                        size = Dimension.M,
                        emphasis = Emphasis.SUBTLE,
                        tone = if (isInstalled) Tone.POSITIVE else Tone.DEFAULT
                    )
                    Text(
                        text = stringResource(R.string.mac_id_plus_description),
                        modifier = Modifier.padding(top = MqTheme.spacing.medium),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body
                    )
                }
                // Learn more button
                item {
                    // Logs the click with the label text and screenName, then calls
                    // onInstallAuthenticatorAction, which MainScreen wires to showing the
                    // learn-more bottom sheet.
                    MqButton(
                        modifier = Modifier
                            .meltaTecModifier(BcCustomAttribute.bc_learnmore_button)
                            .padding(top = MqTheme.spacing.small, bottom = MqTheme.spacing.large),
                        width = ButtonWidth.FLUID,
                        size = ButtonSize.S,
                        text = stringResource(R.string.mac_id_plus_learn_more),
                        variant = ButtonVariant.TEXT,
                        onClick = {
                            mParticle?.trackButtonClick(
                                context.getString(R.string.mac_id_plus_learn_more),
                                screenName
                            )
                            onInstallAuthenticatorAction?.invoke()
                        }
                    )
                }
                // Related user cards.
                if (relatedUsers.isNotEmpty()) {
                    // The title row is added only when there is at least one related user, so an
                    // empty list shows neither a title nor cards.
                    item(content = SecuritySettingsComposables.titleLambda)
                    // Only the last card drops its divider; with three users, index 2 equals size
                    // - 1 and hides it.
                    itemsIndexed(relatedUsers) { index, user ->
                        MacIdCard(
                            title = user,
                            status = RegistrationStatus.UNKNOWN,
                            hideDivider = index == relatedUsers.size - 1
                        )
                    }
                }
                // Alert
                if (!isActivated) {
                    item {
                        // With no related users the alert follows the learn-more button directly
                        // and gets no extra top spacing; otherwise it gets large spacing below the
                        // last card.
                        val topPadding = if (relatedUsers.isEmpty()) 0.dp else MqTheme.spacing.large
                        MqAlert(
                            modifier = Modifier.padding(top = topPadding),
                            alertType = AlertType.INFO,
                            title = stringResource(R.string.mac_id_plus_alert_title),
                            message = stringResource(R.string.mac_id_plus_alert_message)
                        )
                    }
                }
                // Questions label
                item(content = SecuritySettingsComposables.dividerLambda)
            }
        )
    }

    /**
     * Both the system back gesture and the scaffold's back action call setShowDetails(false),
     * returning to the management screen. MainScreen passes only primeButtonAction, so isActivated
     * stays false here: the download label is always shown and isLoading stays false.
     */
    @Composable
    fun MacIdPlusDownloadScreen(
        modifier: Modifier = Modifier,
        containsDevice: Boolean = false,
        primeButtonAction: (() -> Unit)? = null,
        isActivated: Boolean = false,
        mParticle: Analytics? = null
    ) {
        val listState = rememberLazyListState()
        BackHandler { viewModel.setShowDetails(false) }
        ThreeFaScaffold(
            modifier = modifier,
            listState = listState,
            primaryLabel = if (!isActivated) stringResource(R.string.mac_id_plus_download) else null,
            primaryAction = primeButtonAction,
            onBackClick = { viewModel.setShowDetails(false) },
            isLoading = isActivated,
            analytics = mParticle,
            primaryAttribute = BcCustomAttribute.bc_download_button,
            content = {
                item(content = SecuritySettingsComposables.iconLambda)
                item(content = SecuritySettingsComposables.cardLambda)
                item {
                    // Padding is set on all four sides here because this text sits between the
                    // card and label rows.
                    Text(
                        text = getBoldBody(),
                        modifier = Modifier.padding(
                            start = MqTheme.spacing.large,
                            top = MqTheme.spacing.medium,
                            end = MqTheme.spacing.large,
                            bottom = MqTheme.spacing.medium
                        ),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body
                    )
                }
                item(content = SecuritySettingsComposables.labelLambda)
                item(content = SecuritySettingsComposables.warningLambda)
            }
        )
    }

    // Body text with the second and fourth parts emphasised.
    @Composable
    private fun getBoldBody(style: TextStyle = MqTheme.typography.bodyStrong): AnnotatedString {
        // Only font size, weight, style and family are copied from the style into the span, so the
        // emphasised parts keep the Text colour. The spaces sit inside the styled spans so that
        // each part stays separated from the plain parts 1, 3 and 5 around it.
        return buildAnnotatedString {
            val boldTextStyle = SpanStyle(
                fontSize = style.fontSize,
                fontWeight = style.fontWeight,
                fontStyle = style.fontStyle,
                fontFamily = style.fontFamily
            )
            append(stringResource(R.string.mac_id_plus_download_body_part1))
            withStyle(boldTextStyle) {
                append(" ")
                append(stringResource(R.string.mac_id_plus_download_body_part2))
                append(" ")
            }
            append(stringResource(R.string.mac_id_plus_download_body_part3))
            withStyle(boldTextStyle) {
                append(" ")
                append(stringResource(R.string.mac_id_plus_download_body_part4))
                append(" ")
            }
            append(stringResource(R.string.mac_id_plus_download_body_part5))
        }
    }

    @Composable
    private fun MainScreen() {
        val navController = rememberNavController()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MqTheme.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // State is read during composition, so any change the view model makes triggers
            // recomposition and this branch is chosen again.
            val state = viewModel.getUiState()
            if (state.errorType == ErrorScreenConfig.NONE) {
                // showDownload takes precedence over the management screen and its learn-more
                // dialog.
                if (state.showDownload) {
                    MacIdPlusDownloadScreen(
                        primeButtonAction = { downloadAuthenticator(state.packageName) }
                    )
                } else {
                    if (viewModel.isDialogVisible()) {
                        // Runs on every composition while the dialog is visible. Its dismiss
                        // callback switches the analytics context back through trackScreen before
                        // hiding the dialog.
                        MeltaTecSdk.setContext(Screen.three_fa_learn_more)
                        ShowLearnMoreBottomSheet(
                            stringResource(R.string.mac_id_plus_learn_more_content),
                            { openLink(it) },
                            {
                                trackScreen(state.isAuthActivated)
                                viewModel.setDialogVisible(false)
                            }
                        )
                    }
                    val header = stringResource(R.string.mac_id_plus_title)
                    // The top bar shows the title once the header row scrolls away.
                    val screenTitle = header
                    // Not activated gives the download label; activated and registered (true)
                    // gives no label; activated with false or null gives the register label. This
                    // text becomes the scaffold's primary button label.
                    val secondaryButtonText = when {
                        !state.isAuthActivated -> stringResource(R.string.mac_id_plus_download)
                        state.isThreeFaRegistered == true -> null
                        else -> stringResource(R.string.mac_id_plus_register)
                    }
                    // Non-null only when activated, registered is exactly true, and the
                    // deregistration flag is on. It is shown as the secondary label, whose action
                    // starts deregistration.
                    val primeButtonSubText = when {
                        !state.isAuthActivated -> null
                        state.isThreeFaRegistered == true &&
                            featureFlagManager.isFeatureEnabled(FeatureFlag.THREE_FA_DEREGISTRATION_ENABLED.flagName) ->
                            stringResource(R.string.mac_id_plus_deregister)
                        else -> null
                    }
                    // primeButtonAction branches: not activated opens the store listing;
                    // activated, not registered (false) and not installed opens the download
                    // screen; anything else, including a null registration status, clears the
                    // pending event and opens the download screen only if the package is known but
                    // not installed on the device.
                    MacIdPlusScreen(
                        header = header,
                        relatedUsers = state.relatedUsers,
                        secondaryButtonText = secondaryButtonText,
                        primeButtonSubText = primeButtonSubText,
                        primeButtonAction = {
                            if (!state.isAuthActivated) {
                                downloadAuthenticator(state.packageName)
                            } else if (state.isThreeFaRegistered == false && !state.isAuthInstalled) {
                                viewModel.setShowDetails(true)
                            } else {
                                viewModel.clearEvent()
                                val packageName = state.packageName
                                // Show the download screen if the authenticator app is missing
                                if (packageName != null && !isAppInstalled2(packageName)) {
                                    viewModel.setShowDetails(true)
                                }
                            }
                        },
                        secondaryButtonAction = {
                            viewModel.clearEvent()
                            viewModel.onDeregistrationClicked()
                        },
                        learnMoreAction = { finish() },
                        onInstallAuthenticatorAction = { viewModel.setDialogVisible(true) },
                        isRegistered = state.showProgressBar,
                        isInstalled = state.isThreeFaRegistered ?: false,
                        isActivated = state.isAuthActivated,
                        mParticle = analytics,
                        screenName = ScreenName.BIOMETRICS_MGMT.label,
                        screenTitle = screenTitle
                    )
                    // Keyed on the registration status, so the screen is tracked once the status
                    // becomes known and again whenever it changes; a null status during loading is
                    // skipped.
                    LaunchedEffect(state.isThreeFaRegistered) {
                        if (state.isThreeFaRegistered != null) {
                            trackScreen(state.isAuthActivated)
                        }
                    }
                }
            } else {
                // Retry reloads user details; the view model is expected to reset errorType so
                // that the normal screens show again.
                ThreeFaErrorScreen(
                    errorType = viewModel.getUiState().errorType,
                    onPrimaryClick = { viewModel.loadRelatedUserDetails() },
                    analytics = analytics,
                    screenName = ScreenName.BIOMETRICS_MGMT_API_ERROR_SCREEN.label
                )
            }
        }
        // Called outside the error and download branches, so pending events are handled whichever
        // screen is showing.
        HandleEvent(navController)
    }

    @Composable
    private fun HandleEvent(navController: NavController) {
        // Registered once per composition slot; only RESULT_OK triggers a reload, and any other
        // result leaves the current state as it is.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.loadRelatedUserDetails()
            }
        }
        // The effect restarts whenever the event changes. Clearing before launching means a
        // recomposition with the same event does not launch the challenge a second time.
        val event = viewModel.getEvent()
        LaunchedEffect(event) {
            // Consume the pending event before handling it
            val pendingEvent = viewModel.getEvent()
            viewModel.clearEvent()
            if (pendingEvent != null) {
                // Only the deregistration challenge event is handled; any other event is cleared
                // without any action.
                when (pendingEvent) {
                    is MfaChallengeEvent.TriggerDeregistrationMfaChallengeEvent -> launcher.launch(
                        ValrevanMfaChallengeActivity.createIntent(
                            this@MacIdPlusActivity,
                            pendingEvent.activityId,
                            pendingEvent.eventType,
                            mac = pendingEvent.macId
                        )
                    )
                }
            }
        }
    }

    /**
     * This only switches the MeltaTec context. Activated uses the management context and anything
     * else uses the not-registered context.
     */
    private fun trackScreen(isAuthActivated: Boolean) {
        MeltaTecSdk.setContext(
            if (isAuthActivated) Screen.three_fa_management_screen else Screen.three_fa_auth_not_registered
        )
    }

    private fun downloadAuthenticator(packageName: String?) {
        // A null package name does nothing, so the download buttons have no effect until the state
        // supplies a package.
        if (packageName != null) {
            openPlayStore(packageName)
        }
    }
}
