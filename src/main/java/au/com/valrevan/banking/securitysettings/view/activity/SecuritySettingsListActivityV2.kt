/*
 * Shows the security settings list as a Compose screen and sends each tapped setting to its own
 * screen. onCreate injects the dependencies, then builds the view model with three feature flags
 * read at that moment. It refreshes the view model and sets Compose content that collects its
 * loading flow and passes uiState plus callbacks to SecuritySettings. Each selection is reported
 * to the view model first, then a when branch launches the matching screen, mostly through
 * activityLauncher2. Settings and permission state are refreshed at creation, on every resume and
 * when the refresh callback fires.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import analytics2.trackEventName
import analytics2.trackScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.di.presenter.SecuritySettingsListV2ViewModel
import app.errors2.DefaultErrorHandler
import app.intents2.IntentNavigator
import app.observers.ColorResolver
import app.resources5.ColorRes
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import app.settings.analytics.LoginHistoryBrowserRegistration
import app.ui.theme.Scaffold
import app.util3.getAppComponent
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.*
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import securitysettings.screens.SecuritySettings

class SecuritySettingsListActivityV2 : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: SecuritySettingsListV2ViewModel.Factory
    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException. ViewModelProvider hands back the instance already kept
     * for this activity if there is one, so the flag values given to the factory only count when
     * the view model is first created.
     */
    private lateinit var viewModel: SecuritySettingsListV2ViewModel

    @Inject
    lateinit var channelServiceErrorHandler: DefaultErrorHandler

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment

    companion object {
        /**
         * Declared as a Context extension, so a caller writes context.start(). CLEAR_TOP with
         * SINGLE_TOP brings back a running instance in the task and finishes the activities above
         * it, instead of stacking a second copy.
         */
        fun Context.start() {
            startActivity(
                Intent(this, SecuritySettingsListActivityV2::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every lateinit dependency is set before any of
        // the code below reads it.
        initDependencies()
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ColorResolver.resolve(this, ColorRes.statusBar)
        viewModel = ViewModelProvider(
            this,
            SecuritySettingsListV2ViewModel.factory(
                viewModelFactory,
                channelServiceErrorHandler,
                featureFlagManager.isFeatureEnabled(FeatureFlag.TORRIMEX.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.MELTATEC_SCAM_CALL.flagName),
                featureFlagManager.isFeatureEnabled(FeatureFlag.THREE_FA_ENABLED.flagName)
            )
        ).get(
            SecuritySettingsListV2ViewModel::class.java
        )
        // On first launch this refresh runs, and then onResume refreshes again, so the settings
        // are loaded twice in a row.
        refreshViewModel()

        setContent {
            SecuritySettingsContent(this)
        }
    }

    @Composable
    private fun SecuritySettingsContent(activity: SecuritySettingsListActivityV2) {
        // collectAsState makes the composable recompose whenever the view model's loading value
        // changes.
        val loading = activity.viewModel.loading.collectAsState()

        Scaffold {
            SecuritySettingsScreen(
                activity,
                loading
            )
        }
    }

    @Composable
    private fun SecuritySettingsScreen(
        activity: SecuritySettingsListActivityV2,
        loading: State<Boolean>
    ) {
        // uiState is passed on as it is; unlike loading, it is not collected here.
        val items = activity.viewModel.uiState
        SecuritySettings(items,
            { finishScreen(activity) },
            { item -> onSettingSelected(activity, item) },
            { onLoginHistoryClicked(activity) },
            { onRefreshClicked(activity) },
            readFlag(loading))
    }

    /**
     * Reading value inside a composable subscribes that composable to changes, so the screen
     * redraws when loading flips.
     */
    private fun readFlag(state: State<Boolean>): Boolean = state.value

    private fun onRefreshClicked(activity: SecuritySettingsListActivityV2) {
        activity.refreshViewModel()
    }

    private fun finishScreen(activity: SecuritySettingsListActivityV2) {
        activity.finish()
    }

    private fun onSettingSelected(
        activity: SecuritySettingsListActivityV2,
        securityItem: SecuritySettingsItem
    ) {
        // The view model hears about every selection before any navigation, including items that
        // fall into the empty else branch.
        activity.viewModel.onItemClick(securityItem)
        when (securityItem) {
            // Accounts for which isMbo() returns true open the multi-factor screen directly. All
            // others go to step-up, which takes the view model's isStandardSecurityLevel.
            MULTI_FACTOR_AUTHENTICATION ->
                if (activity.mBankingMacUserAccountEnvironment.isMbo()) {
                    activity.openMultiFactorAuthentication()
                } else {
                    activity.openStepUp(activity.viewModel.isStandardSecurityLevel)
                }

            VALREVAN_APPS -> activity.openValrevanApps()
            MAC_ID_PLUS -> activity.startActivity(
                Intent(
                    activity,
                    MacIdPlusActivity::class.java
                )
            )

            TRUSTED_BROWSERS -> activity.openTrustedBrowsers()
            AUTHENTICATE_BY_QR -> activity.openGenerateQrCode()
            LOCATION_SERVICES -> activity.openLocationServices()
            CONNECTED_DEVICES -> activity.openConnectedDevices()
            SCAM_CALL_DETECTIONS -> activity.openScamCallSettings()
            VALREVAN_PWD_MONITOR -> activity.openTorriMex()
            else -> {}
        }
    }

    private fun onLoginHistoryClicked(activity: SecuritySettingsListActivityV2) {
        activity.openLoginHistory()
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_security_settings)
        // Analytics context and the screen view are recorded on each resume, not only on the first
        // display.
        getAnalytics4().trackScreen(ScreenName.SECURITY_SETTINGS.label)

        // Settings are refreshed every time the screen comes back to the foreground
        refreshViewModel()
    }

    private fun openLocationServices() {
        val intent = mBankingAppNavigator.openLocationServicesSettings()
        activityLauncher2.launch(this, intent)
    }

    private fun initDependencies() {
        SecuritySettingsComponent.builder()
            .appComponent(getAppComponent(this))
            .securitySettingsModule(SecuritySettingsListPresenterModule())
            .build()
            .inject(this)
    }

    private fun openConnectedDevices() {
        val intent = ConnectedDevicesActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

    private fun openGenerateQrCode() {
        val intent = Intent(this, GenerateQrCodeActivity::class.java)
        activityLauncher2.launch(this, intent)
    }

    private fun openTorriMex() {
        getAnalytics4().trackEventName("torrimex_other_options_open")
        val intent = TorriMexActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

    private fun openValrevanApps() {
        val intent = ValrevanAppsDetailsActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

    private fun openMultiFactorAuthentication() {
        activityLauncher2.launch(
            this,
            Intent(this, MultiFactorAuthenticationSecuritySettingsActivity::class.java)
        )
    }

    private fun openScamCallSettings() {
        val intent = Intent(this, ScamCallSettingsActivity::class.java)
        activityLauncher2.launch(this, intent)
    }

    /**
     * The standard-level removal flag is read at call time, unlike the three flags passed to the
     * factory. Example: withStandardLevel false with the removal flag on opens
     * SecurityStepUpWithoutStandardLevelActivity. If withStandardLevel is true, or the flag is
     * off, SecurityStepUpActivity opens instead.
     */
    private fun openStepUp(withStandardLevel: Boolean) {
        val intent =
            if (withStandardLevel ||
                !featureFlagManager.isFeatureEnabled(FeatureFlag.STANDARD_SECURITY_LEVEL_REMOVAL.flagName)
            )
                SecurityStepUpActivity.createIntent(this)
            else
                SecurityStepUpWithoutStandardLevelActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

    private fun openTrustedBrowsers() {
        val intent = TrustedBrowsersActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

    /**
     * Settings are refreshed first, then permission state is refreshed with this activity passed
     * in. The refresh button, onCreate and onResume all go through this method.
     */
    private fun refreshViewModel(): Unit {
        viewModel.refreshSettings()
        viewModel.refreshPermissionState(this)
    }

    fun openLoginHistory() {
        // The analytics event is sent before the login history screen is launched, so it is logged
        // even if the launch fails.
        getAnalytics4().trackEvent(LoginHistoryBrowserRegistration())
        val intent = LoginHistoryActivity.createIntent(this)
        activityLauncher2.launch(this, intent)
    }

}
