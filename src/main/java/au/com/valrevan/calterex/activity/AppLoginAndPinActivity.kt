/*
 * Hosts a Compose settings screen with two switches, biometric login and quick profile switching,
 * backed by AppLoginAndPinViewModel. onCreate injects dependencies, builds a
 * BiometricAuthenticatorV2 and sets the content. Turning biometrics on under OAuth v3 either opens
 * the biometric prompt at once, when a PIN is stored, or first runs the PIN login activity.
 * Turning quick profile switching on always runs that login first. Login results come back through
 * two launchers, which store any returned PIN before their own follow-up step, while biometric
 * callbacks and view model errors update the setting or show a toast.
 */
package au.com.valrevan.calterex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import analytics.trackButtonClick
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.biometric2.BiometricAuthenticatorV2
import app.biometric2.BiometricAuthenticatorCallbackV2
import app.biometric2.BiometricCallbackV2
import app.biometric2.ViewModelFactory
import app.profile.di.ProfileComponent
import app.intents2.IntentNavigator
import resources.R
import theme.AppTheme
import app.util3.getAppComponent
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity
import au.com.valrevan.calterex.ui.screen.AppLoginAndPin
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import profiles2.AppLoginAndPinViewModel
import javax.inject.Inject

class AppLoginAndPinActivity : BaseActivity(), BiometricCallbackV2 {

    companion object {
        fun createIntent(
            context: Context,
        ): Intent {
            return Intent(context, AppLoginAndPinActivity::class.java)
        }
    }

    /**
     * Filled by injectAppLoginAndPin; the lazy viewModels delegate reads it only on first access,
     * which here happens during composition, after injection.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<AppLoginAndPinViewModel>

    /**
     * Assigned in onCreate after super.onCreate, so anything that calls authenticate() must run
     * after onCreate.
     */
    private lateinit var biometricAuthenticator: BiometricAuthenticatorV2

    private val viewModel: AppLoginAndPinViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    /**
     * Biometric success is the only path here that turns the setting on after a prompt, so the
     * stored setting follows a verified prompt.
     */
    override fun onAuthSucceeded() {
        viewModel.updateBiometricSetting(enable = true)
    }

    /**
     * Any biometric error turns biometric login off through a separate view model call instead of
     * updateBiometricSetting(false).
     */
    override fun onAuthError(error: BiometricAuthenticatorCallbackV2.BiometricError) {
        viewModel.disableLoginWithBiometric()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything reads viewModelFactory, mBankingAppNavigator or
        // macUserAccountEnvironment.
        setUpAuthentication()
        super.onCreate(savedInstanceState)
        biometricAuthenticator = BiometricAuthenticatorV2(
            fragmentActivity = this,
            title = getString(R.string.biometric_prompt_title),
            description = getString(R.string.biometric_prompt_description),
        )
        setContent {
            contentRoot(this@AppLoginAndPinActivity)
        }
    }

    private fun setUpAuthentication() {
        ProfileComponent.builder()
            .setModule(getAppComponent())
            .build()
            .injectAppLoginAndPin(this)
    }

    private fun handleOAuthResult(result: ActivityResult) {
        handleLoginResult(result) {
            biometricAuthenticator.authenticate()
        }
    }

    private fun handlePinResult(result: ActivityResult) {
        handleLoginResult(result) {
            viewModel.updateQuickProfileSwitching(true)
        }
    }

    /**
     * On RESULT_OK, any EXTRA_PIN is stored first, so the follow-up step can rely on it. Any other
     * code, such as a cancelled login, shows the generic error toast and skips the follow-up, so
     * the setting stays unchanged.
     */
    private fun handleLoginResult(result: ActivityResult, onReturnResult: () -> Unit) {
        if (result.resultCode == RESULT_OK) {

            val extraPin = result.data?.getStringExtra("EXTRA_PIN")
            if (extraPin != null) {
                viewModel.setPin(extraPin)
            }

            onReturnResult()
        } else {
            ToastHelper.showTypedToast(this, getString(R.string.generic_error), ToastHelper.ToastType.ERROR)
        }
    }

    /**
     * Both launchers are registered as property initializers, during construction, because
     * registerForActivityResult must be called before the activity is started.
     */
    private val oauthLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleOAuthResult(result)
        }

    private val pinLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePinResult(result)
        }


    @Composable
    private fun contentRoot(activity: AppLoginAndPinActivity) {
        AppTheme {
            pinScreenContent(activity)
        }
    }

    @Composable
    private fun pinScreenContent(activity: AppLoginAndPinActivity) {
        MeltaTecComposeContext(contextName = Screen.m_app_login_pin)

        val uiState = activity.viewModel.getScreenState()
        val viewModel = activity.viewModel

        val onBack = {
            activity.analytics.trackButtonClick("Back", "App login pin")
            activity.finish()
            Unit
        }

        val onEdit = {
            activity.analytics.trackButtonClick("Edit", "App login pin")
            activity.openEditPin()
            Unit
        }

        // Example: with OAuth v3 on and no stored PIN, turning the switch on opens the login. A
        // RESULT_OK result then triggers the biometric prompt, and only onAuthSucceeded enables
        // the setting. Turning the switch off always updates the setting directly.
        val onBiometricToggle: (Boolean) -> Unit = { isEnabled ->
            if (!activity.macUserAccountEnvironment.isOAuthV3Enabled) {
                viewModel.updateBiometricSetting(isEnabled)
            } else {
                if (isEnabled) {
                    if (viewModel.hasStoredPin()) {
                        activity.biometricAuthenticator.authenticate()
                    } else {
                        activity.launchLogin(activity.oauthLoginLauncher)
                    }
                } else {
                    viewModel.updateBiometricSetting(isEnabled)
                }
            }

            Unit
        }

        val onPinToggle: (Boolean) -> Unit = { isEnabled ->
            if (isEnabled) {
                activity.launchLogin(activity.pinLoginLauncher)
            } else {
                viewModel.updateQuickProfileSwitching(enabled = false)
            }
        }

        AppLoginAndPin(
            uiState = uiState,
            onClickBack = onBack,
            onChangePinClicked = onEdit,
            onBiometricCheckedChange = onBiometricToggle,
            onQuickProfileSwitchChange = onPinToggle,
        )

        val errorState = activity.viewModel.getErrorState()
        // Keyed on the error state, so the effect runs again when that state changes. A null state
        // or a null take() result shows nothing.
        LaunchedEffect(key1 = errorState) {
            activity.viewModel.getErrorState()?.take()?.let { error ->
                when (error) {
                    AppLoginAndPinViewModel.LoginError.ERROR_ENABLING_BIOMETRIC,
                    AppLoginAndPinViewModel.LoginError.ERROR_DISABLING_BIOMETRIC -> {
                        ToastHelper.showTypedToast(
                            activity,
                            activity.getString(R.string.generic_error),
                            ToastHelper.ToastType.ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the change PIN screen without waiting for a result.
     */
    private fun openEditPin() {
        val intent: Intent = mBankingAppNavigator.openChangePin()
        activityLauncher.launch(this, intent)
    }

    private fun launchLogin(resultLauncher: ActivityResultLauncher<Intent>) {
        // All four optional arguments are null. The caller passes the launcher, so the result
        // reaches the handler for the switch that started the login.
        val loginIntent = LoginWithPinBlurredActivity.createIntent(this, null, null, null, null)
        activityLauncher.launchActivityWithResult(
            activity = this,
            intent = loginIntent,
            activityResultLauncher = resultLauncher
        )
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

}
