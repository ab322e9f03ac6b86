/*
 * Shows the profile settings screen and sends each tapped item to its destination. onCreate
 * injects the view model factory, navigator and feature flags through ProfileComponent before
 * super.onCreate, then renders ProfileSettings with the view model's settings and password state.
 * Most items log a label under "Profile settings" and start an activity. The password item instead
 * asks the view model to load password state; the screen then calls back with mac and success info
 * to open the change-password flow. Edit profile starts through resultLauncher, and a RESULT_OK
 * result makes the view model update the image with a confirmation string.
 */
package au.com.valrevan.calterex.activity

import analytics2.trackScreenWithLabel
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.biometric2.ViewModelFactory
import app.core.FeatureFlags
import app.intents2.IntentNavigator
import app.ui.theme.Scaffold
import app.util3.getAppComponent
import au.com.valrevan.calterex.ui.screen.ProfileItem
import au.com.valrevan.calterex.ui.screen.ProfileSettings
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import profileresources.R as ProfileR
import profiles2.ProfileSettingsViewModel
import app.profile.di.ProfileComponent

class ProfileSettingsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ProfileSettingsViewModel>

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * The injected factory is returned on first access to viewModel, inside setContent, which runs
     * after injectDependencies.
     */
    private val viewModel: ProfileSettingsViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    /**
     * Registering in a field initializer happens during construction. The Activity Result API
     * requires that, before the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResultHandler(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit fields must be set before setContent reads viewModel, so injection runs
        // first.
        injectDependencies()

        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                MeltaTecComposeContext(Screen.m_profile_settings)
                ProfileSettings(
                    state = viewModel.settingsState,
                    onClickBack = ::onBackClick,
                    onClickProfilePicture = null,
                    onClickProfileItem = ::onProfileItemClick,
                    onClickEditProfile = ::onEditClick,
                    event = viewModel.passwordState,
                    resetUiEvent = ::onDiscardClicked,
                    launchChangePasswordActivity = ::onPasswordStateSubmitted,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including returns from the sub-screens opened here, so the state
        // is refreshed each time.
        viewModel.start()
    }

    private fun onPasswordStateSubmitted(mac: String, successInfo: String?) {
        // Bundles the callback's mac and optional success info into the PasswordState passed to
        // the change-password intent.
        openPasswordConfirm(PasswordState(mac, successInfo))
    }

    private fun onBackClick() {
        analytics.trackScreenWithLabel("Back", "Profile settings")
        finish()
    }

    private fun onProfileItemClick(profileTileItem: ProfileItem) {
        // VALREVAN_ID_COPY logs no analytics. Items not listed fall to the else branch and do
        // nothing.
        when (profileTileItem) {
            ProfileItem.PERSONAL_INFORMATION -> {
                analytics.trackScreenWithLabel("Personal information", "Profile settings")
                openPersonalInformation()
            }
            ProfileItem.APP_LOGIN_AND_PIN -> {
                analytics.trackScreenWithLabel("App login pin", "Profile settings")
                openAppLoginAndPin()
            }
            ProfileItem.SECURITY -> {
                analytics.trackScreenWithLabel("Security", "Profile settings")
                openSecurity()
            }
            ProfileItem.ACCOUNTS_QUICK_VIEW -> {
                analytics.trackScreenWithLabel("Accounts quick view", "Profile settings")
                openAccountsQuickView()
            }
            ProfileItem.NOTIFICATIONS -> {
                analytics.trackScreenWithLabel("Notifications", "Profile settings")
                openNotifications()
            }
            ProfileItem.WALLPAPER -> {
                analytics.trackScreenWithLabel("Wallpaper", "Profile settings")
                openWallpaper()
            }
            ProfileItem.CONNECTED_THIRD_PARTY_PROVIDERS -> {
                analytics.trackScreenWithLabel("Connected people & platforms", "Profile settings")
                openConnectedProviders()
            }
            ProfileItem.UPDATE_PASSWORD -> {
                analytics.trackScreenWithLabel("Update password", "Profile settings")
                // This does not navigate. The loaded passwordState reaches the screen as event,
                // and the screen calls launchChangePasswordActivity, which opens the
                // change-password screen.
                viewModel.loadPasswordState()
            }
            ProfileItem.VALREVAN_ID_COPY -> {
                copyValrevanId()
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun copyValrevanId() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever valrevanId the current uiState holds at click time.
        val clip = ClipData.newPlainText("Copied text", viewModel.settingsState.valrevanId)
        // Replaces the current primary clip. The success toast then shows even if the id is empty.
        clipboard.setPrimaryClip(clip)

        val message = resources.getString(ProfileR.string.string_copied_clipboard)
        ToastHelper.showTypedToast(this, message, ToastHelper.ToastType.SUCCESS)
    }

    private fun onEditClick() {
        analytics.trackScreenWithLabel("Edit", "Profile settings")
        openEditProfile()
    }

    private fun onDiscardClicked() {
        // Clears the view model's error when the screen's reset event fires.
        viewModel.clearError()
    }

    private fun onActivityResultHandler(result: ActivityResult) {
        // Cancelled or other result codes are ignored, so the image message appears only after a
        // successful edit.
        if (result.resultCode == RESULT_OK) viewModel.updateImage(getString(ProfileR.string.image_updated))
    }

    private fun openEditProfile() {
        val intent = EditProfileActivity.createIntent(this)
        // Launched through resultLauncher so that onActivityResultHandler receives the edit
        // screen's result.
        activityLauncher.launchActivityWithResult(this, intent, resultLauncher)
    }

    private fun openPersonalInformation() {
        val intent = mBankingAppNavigator.openMacProfile()
        activityLauncher.startActivity(this, intent)
    }

    private fun openAppLoginAndPin() {
        val intent = AppLoginAndPinActivity.createIntent(this)
        activityLauncher.startActivity(this, intent)
    }

    private fun openSecurity() {
        val intent = mBankingAppNavigator.openSecuritySettingsListV2()
        activityLauncher.startActivity(this, intent)
    }

    private fun openAccountsQuickView() {
        val intent = AccountsQuickViewActivity.createIntent(this)
        activityLauncher.startActivity(this, intent)
    }

    private fun openNotifications() {
        val intent = mBankingAppNavigator.openNotificationSettings()
        activityLauncher.startActivity(this, intent)
    }

    private fun openWallpaper() {
        val intent = mBankingAppNavigator.openWallpaperPicker()
        activityLauncher.startActivity(this, intent)
    }

    private fun openConnectedProviders() {
        // The flag is checked at each click. When enabled, the third-party authority screen opens;
        // otherwise the CDR landing opens.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.THIRD_PARTY_AUTHORITY.flagName)) {
            val intent = mBankingAppNavigator.openTpa()
            activityLauncher.startActivity(this, intent)
        } else {
            val intent = mBankingAppNavigator.openCdrLanding()
            activityLauncher.startActivity(this, intent)
        }
    }

    private fun openPasswordConfirm(passwordState: PasswordState) {
        val intent = mBankingAppNavigator.openChangePassword(passwordState)
        activityLauncher.startActivity(this, intent)
    }

    private fun injectDependencies() {
        // Unlike the profiles screen, the app component is requested with only the activity, no
        // key or channel.
        ProfileComponent.builder()
            .setModule(
                getAppComponent(this),
            ).build()
            .injectProfileSettings(this)
    }

    companion object
}
