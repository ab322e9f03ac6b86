/*
 * Compose screen that prompts the user to register an authenticator. It chooses analytics labels
 * from the isBiometrics3FA intent extra. Dependencies are injected before super.onCreate so the
 * view model factory exists. The primary button records an event and then opens the Play Store
 * with the view model's setup code, and showErrorMessage opens the authenticator link.
 */
package au.com.valrevan.mfa.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.login.compose.RegisterAuthenticatorScreen
import app.login.StyledActivity
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.inject.RegisterAuthenticatorComponent
import intents.openLink
import javax.inject.Inject
import registration.RegistrationStrings
import app.resources5.ResourceIds
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import auth.setup.AuthenticatorSetupViewModel
import app.ui.theme.Scaffold
import tracking.toScreenView
import tracking.trackEventName
import app.util3.ViewModelFactory
import util.appModule

class ValrevanRegisterAuthenticatorActivity : StyledActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AuthenticatorSetupViewModel>
    /**
     * Created lazily on first access, which needs viewModelFactory to be injected already.
     */
    val viewModel: AuthenticatorSetupViewModel by viewModels { viewModelFactory }

    private val isBiometrics by lazy {
        // The extra is absent means false, which selects the non-biometrics labels.
        intent.getBooleanExtra("isBiometrics3FA", false)
    }

    private fun getOtherDeviceLabel(): String {
        // Example: with isBiometrics true the label is BIOMETRICS_AUTH_ON_DIFF_DEVICE's label,
        // otherwise the fixed text.
        return if (isBiometrics)
            ScreenName.BIOMETRICS_AUTH_ON_DIFF_DEVICE.label
        else
            "Can't Access Other Device"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection comes before super.onCreate so viewModelFactory and the other injected fields
        // are set before anything uses them.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContent {
            Scaffold {
                MeltaTecComposeContext(Screen.m_biometrics_mgmt_authenticator_diffdevice)

                // Reports the screen view under the label chosen by isBiometrics.
                ScreenView(analytics, getOtherDeviceLabel().toScreenView())

                val topBarTitle = getString(RegistrationStrings.registerAuthenticatorTitle)
                val primaryButtonText = getString(ResourceIds.authenticatorPrimaryButton)

                // The secondary button is hidden here, so its callback only applies if the screen
                // shows it. The primary action records the event before opening the Play Store.
                RegisterAuthenticatorScreen(
                    topBarTitle = topBarTitle,
                    showSecondaryButton = false,
                    primaryButtonText = primaryButtonText,
                    onBackPressedClicked = { finish() },
                    onPrimaryButtonClicked = {
                        showNextMessage()
                        openPlayStore(viewModel.loadSetupCode())
                    },
                    onSecondaryButtonClicked = { showErrorMessage() },
                    bcCustomAttributes = BcCustomAttribute.bc_download_button
                )
            }
        }
    }

    override fun injectDependencies() {

        // Builds a component from the app module and injects this activity.
        RegisterAuthenticatorComponent.builder()
            .setAppModule(appModule())
            .build()
            .inject(this)
    }

    override fun showErrorMessage() {
        // Opens the authenticator link from resources.
        openLink(getString(ResourceIds.authenticatorLink))
    }

    private fun showNextMessage() {
        // Example: with isBiometrics false the event category is "Next" and the label is "Can't
        // Access Other Device". With it true, both values come from the button text and the
        // biometrics screen name.
        val eventCategory =
            if (isBiometrics)
                getString(ResourceIds.authenticatorPrimaryButton)
            else
                "Next"

        analytics.trackEventName(eventCategory, getOtherDeviceLabel())
    }

}
