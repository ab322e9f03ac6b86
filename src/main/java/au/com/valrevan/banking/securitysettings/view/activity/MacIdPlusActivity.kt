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
import meltatec.MeltaTecContext
import app.analytics5.MeltaTecSdk
import meltatec.meltaTecAttribute
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import common.isAppInstalled
import securitysettings.view.screen.LearnMoreBottomSheet
import securitysettings.view.screen.MacIdCard
import securitysettings.view.screen.ThreeFaErrorScreen
import securitysettings.view.screen.ThreeFaScaffold
import designsystem.ButtonSize
import mqui.compose.ButtonVariant
import designsystem.ButtonWidth
import designsystem.MqButton
import designsystem.MqPill
import designsystem.PillEmphasis
import designsystem.PillSize
import mqui.compose.Tone
import app.securitysettings.di.MacIdPlusComponent
import app.securitysettings.di.ThreeFaServiceModule
import featureflags.FeatureFlagKey
import app.core.FeatureFlags
import intents.openLink
import mfa.launchMfaChallenge
import resources.R
import app.analytics4.ScreenName
import app.ui.theme.MqTheme
import theme.MqThemeValues
import threefa.CardStatus
import app.di.securitysettings.RegistrationStatus
import app.di.securitysettings.SecuritySettingsComposables
import tracking.Analytics
import tracking.trackButtonClick
import app.di.presenter.MacIdPlusViewModel
import app.di.presenter.MfaChallengeEvent
import javax.inject.Inject

class MacIdPlusActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MacIdPlusViewModel>

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private val viewModel: MacIdPlusViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything,
        // including the base class, can read viewModel. The viewModels delegate reads the factory
        // on first access, and an unset lateinit throws.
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
        // Status reloads on every resume, so changes made in another app, such as installing the
        // authenticator, show when the user returns.
        viewModel.loadStatus()
    }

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
        // Back on this screen always closes the activity.
        BackHandler { finish() }
        // The scaffold's primary slot gets secondaryButtonText and its secondary slot gets
        // primeButtonSubText. Both buttons are hidden and the scaffold shows loading whenever
        // isRegistered is true, and the caller passes state.isLoading for it.
        ThreeFaScaffold(
            modifier = modifier,
            title = primeButtonText,
            listState = listState,
            containsDevice = containsDevice,
            primaryButtonText = if (!isRegistered) secondaryButtonText else null,
            secondaryButtonText = if (!isRegistered) primeButtonSubText else null,
            onPrimaryButtonClick = primeButtonAction,
            onSecondaryButtonClick = secondaryButtonAction,
            showPrimaryButton = !isRegistered,
            showSecondaryButton = !isRegistered,
            onCloseClick = learnMoreAction,
            isLoading = isRegistered,
            isDownloadScreen = false,
            analytics = mParticle,
            screenName = screenName,
            attributes = msgNumbList,
            authPackageName = authPackageName,
            screenTitle = screenTitle,
            primaryButtonTag = if (!isActivated) BcCustomAttribute.bc_download_button else BcCustomAttribute.bc_register_deregister_button,
            secondaryButtonTag = BcCustomAttribute.bc_register_deregister_button,
            content = {
                item(key = if (header == primeButtonText) primeButtonText else header) {
                    Text(
                        text = header,
                        modifier = Modifier.padding(
                            top = MqThemeValues.spacing.large,
                            bottom = MqThemeValues.spacing.medium
                        ),
                        color = MqThemeValues.colors.textPrimary,
                        style = MqThemeValues.typography.heading
                    )
                }
                // Registration status and description
                item {
                    // The caller passes state.isRegistered ?: false as isInstalled, so an unknown
                    // status shows as not registered.
                    MqPill(
                        text = stringResource(
                            if (isInstalled) R.string.mac_id_plus_registered else R.string.mac_id_plus_not_registered
                        ),
                        size = PillSize.M,
                        emphasis = PillEmphasis.SUBTLE,
                        tone = if (isInstalled) Tone.POSITIVE else Tone.DEFAULT
                    )
                    Text(
                        text = stringResource(R.string.mac_id_plus_description),
                        modifier = Modifier.padding(top = MqThemeValues.spacing.medium),
                        color = MqThemeValues.colors.textSecondary,
                        style = MqThemeValues.typography.body
                    )
                }
                // Learn more button
                item {
                    MqButton(
                        modifier = Modifier
                            .meltaTecAttribute(BcCustomAttribute.bc_learnmore_button)
                            .padding(top = MqThemeValues.spacing.small, bottom = MqThemeValues.spacing.large),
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
                    item(content = SecuritySettingsComposables.relatedUsersTitle)
                    // Only the final card gets isLast.
                    itemsIndexed(relatedUsers) { index, user ->
                        MacIdCard(
                            name = user,
                            status = CardStatus.UNKNOWN,
                            isLast = index == relatedUsers.size - 1
                        )
                    }
                }
                // Alert
                if (!isActivated) {
                    item {
                        // No top gap is added when no related-user cards come before the alert.
                        val topPadding = if (relatedUsers.isEmpty()) 0.dp else MqThemeValues.spacing.large
                        MqAlert(
                            modifier = Modifier.padding(top = topPadding),
                            type = AlertType.INFO,
                            title = stringResource(R.string.mac_id_plus_alert_title),
                            message = stringResource(R.string.mac_id_plus_alert_message)
                        )
                    }
                }
                // Questions label
                item(content = SecuritySettingsComposables.questionsLabel)
            }
        )
    }

    @Composable
    fun MacIdPlusDownloadScreen(
        modifier: Modifier = Modifier,
        containsDevice: Boolean = false,
        primeButtonAction: (() -> Unit)? = null,
        isActivated: Boolean = false,
        mParticle: Analytics? = null
    ) {
        val listState = rememberLazyListState()
        // Back and close both call setLoadingVisible(false) instead of finishing the activity.
        BackHandler { viewModel.setLoadingVisible(false) }
        ThreeFaScaffold(
            modifier = modifier,
            listState = listState,
            headerSpacing = 0.dp,
            containsDevice = containsDevice,
            primaryButtonText = stringResource(R.string.mac_id_plus_download),
            onPrimaryButtonClick = primeButtonAction,
            showPrimaryButton = !isActivated,
            onCloseClick = { viewModel.setLoadingVisible(false) },
            isLoading = isActivated,
            isDownloadScreen = true,
            analytics = mParticle,
            primaryButtonTag = BcCustomAttribute.bc_download_button,
            content = {
                item(content = SecuritySettingsComposables.downloadHeader)
                item(content = SecuritySettingsComposables.downloadTitle)
                item {
                    Text(
                        text = getBoldBody(),
                        modifier = Modifier.padding(
                            start = MqThemeValues.spacing.large,
                            top = MqThemeValues.spacing.medium,
                            end = MqThemeValues.spacing.large,
                            bottom = MqThemeValues.spacing.medium
                        ),
                        color = MqThemeValues.colors.textSecondary,
                        style = MqThemeValues.typography.body
                    )
                }
                item(content = SecuritySettingsComposables.downloadSteps)
                item(content = SecuritySettingsComposables.downloadNote)
            }
        )
    }

    // Body text with the second and fourth parts emphasised.
    @Composable
    private fun getBoldBody(style: TextStyle = MqThemeValues.typography.bodyStrong): AnnotatedString {
        return buildAnnotatedString {
            // Only font size, weight, style and family are copied. Colour comes from the Text that
            // shows the result.
            val boldTextStyle = SpanStyle(
                fontSize = style.fontSize,
                fontWeight = style.fontWeight,
                fontStyle = style.fontStyle,
                fontFamily = style.fontFamily
            )
            append(stringResource(R.string.mac_id_plus_download_body_part1))
            // The spaces sit inside the bold span. The parts themselves must carry no edge spaces,
            // or the gaps double. The result is part1 + " part2 " + part3 + " part4 " + part5.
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
                .background(MqThemeValues.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            val state = viewModel.macIdPlusUiState
            // Any error status replaces the whole screen with the error view. Retry reloads
            // status.
            if (state.errorType == RegistrationStatus.NONE) {
                if (state.showProgressBar) {
                    MacIdPlusDownloadScreen(
                        primeButtonAction = { downloadAuthenticator(state.authPackageName) }
                    )
                } else {
                    if (viewModel.isLearnMoreVisible) {
                        // This runs during composition, so it repeats on every recomposition while
                        // the sheet is visible.
                        MeltaTecSdk.changeContext(MeltaTecContext.three_fa_learn_more)
                        LearnMoreBottomSheet(
                            stringResource(R.string.mac_id_plus_learn_more_content),
                            { openLink(it) },
                            {
                                // On dismiss, the tracking context is set back to match the main
                                // screen before the sheet hides.
                                trackScreen(state.isAuthActivated)
                                viewModel.setLearnMoreVisible(false)
                            }
                        )
                    }
                    // The derived value is rebuilt whenever a new state instance arrives.
                    val screenTitle by remember(state) { derivedStateOf { state.screenTitle } }
                    val header = stringResource(R.string.mac_id_plus_title)
                    // This fills the scaffold's primary button. Not activated shows Download,
                    // registered shows no button, and false or still-null registration shows
                    // Register.
                    val secondaryButtonText = when {
                        !state.isAuthActivated -> stringResource(R.string.mac_id_plus_download)
                        state.isRegistered == true -> null
                        else -> stringResource(R.string.mac_id_plus_register)
                    }
                    // The deregister label needs activation, a true registration and the feature
                    // flag. Any other case hides the second button.
                    val primeButtonSubText = when {
                        !state.isAuthActivated -> null
                        state.isRegistered == true &&
                            featureFlagManager.isEnabled(FeatureFlagKey.THREE_FA_DEREGISTRATION_ENABLED.key) ->
                            stringResource(R.string.mac_id_plus_deregister)
                        else -> null
                    }
                    MacIdPlusScreen(
                        header = header,
                        relatedUsers = state.relatedUsers,
                        secondaryButtonText = secondaryButtonText,
                        primeButtonSubText = primeButtonSubText,
                        primeButtonAction = {
                            if (!state.isAuthActivated) {
                                downloadAuthenticator(state.authPackageName)
                            } else if (state.isRegistered == false && !state.isEligible) {
                                viewModel.setLoadingVisible(true)
                            } else {
                                viewModel.resetStatus()
                                // A null package name skips the install check, so no download
                                // screen is shown.
                                val packageName = state.macIdCard?.packageName
                                // Show the download screen if the authenticator app is missing
                                if (packageName != null && !isAppInstalled(packageName)) {
                                    viewModel.setLoadingVisible(true)
                                }
                            }
                        },
                        secondaryButtonAction = {
                            viewModel.resetStatus()
                            viewModel.deregister()
                        },
                        learnMoreAction = { finish() },
                        onInstallAuthenticatorAction = { viewModel.setLearnMoreVisible(true) },
                        isRegistered = state.isLoading,
                        isInstalled = state.isRegistered ?: false,
                        isActivated = state.isAuthActivated,
                        mParticle = analytics,
                        screenName = ScreenName.BIOMETRICS_MGMT.value,
                        screenTitle = screenTitle
                    )
                    // The effect reruns each time registration changes. Null means status is not
                    // known yet, so tracking waits until it is known.
                    LaunchedEffect(state.isRegistered) {
                        if (state.isRegistered != null) {
                            trackScreen(state.isAuthActivated)
                        }
                    }
                }
            } else {
                ThreeFaErrorScreen(
                    status = viewModel.macIdPlusUiState.errorType,
                    onRetryClick = { viewModel.reload() },
                    analytics = analytics,
                    screenName = ScreenName.BIOMETRICS_MGMT_API_ERROR_SCREEN.value
                )
            }
        }
        // HandleEvent sits outside the Box, so pending MFA events are handled whether the main,
        // download or error screen is showing.
        HandleEvent(navController)
    }

    @Composable
    private fun HandleEvent(navController: NavController) {
        // Status reloads only on RESULT_OK. A cancelled or failed challenge leaves the current
        // state as it is.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.reload()
            }
        }
        val event = viewModel.mfaChallengeEvent
        LaunchedEffect(event) {
            // Consume the pending event before handling it
            val pendingEvent = viewModel.mfaChallengeEvent
            // The current event is read again and cleared before it is handled, so a rerun of this
            // effect cannot launch the same MFA challenge twice. Clearing it changes the key to
            // null, and that rerun finds nothing to do.
            viewModel.clearMfaChallengeEvent()
            if (pendingEvent != null) {
                when (pendingEvent) {
                    is MfaChallengeEvent.Launch -> launchMfaChallenge(
                        this@MacIdPlusActivity,
                        activityLauncher,
                        pendingEvent.challengeId,
                        pendingEvent.challengeType,
                        viewModel.macIdPlusUiState.macIdCard?.packageName,
                        launcher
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
        MeltaTecSdk.changeContext(
            if (isAuthActivated) MeltaTecContext.three_fa_management_screen else MeltaTecContext.three_fa_auth_not_registered
        )
    }

    private fun downloadAuthenticator(packageName: String?) {
        // Without a package name, the store is not opened.
        if (packageName != null) {
            openPlayStore(packageName)
        }
    }
}
