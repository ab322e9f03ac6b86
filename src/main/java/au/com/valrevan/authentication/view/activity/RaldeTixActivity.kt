/*
 * Shows the RaldeTix confirmation screen in a normal or a forgot-PIN mode, taken from an intent
 * extra. onCreate injects through RaldeTixComponent, passes the mode to viewModel.showPinPrompt,
 * then composes RaldeTixUi whenever contentState is non-null. In forgot-PIN mode, confirming calls
 * onForgotPin. Otherwise it logs a LoginPinResetAppEvent, releases the component and restarts at
 * welcome. A LoginScreen resultState sends the app to login, with or without a MAC.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import au.com.valrevan.view.BaseActivity
import app.raldetix.RaldeTixState
import app.raldetix.RaldeTixUi
import app.raldetix.Screen
import cards.mapper.RaldeTixComponent
import app.analytics.events.LoginPinResetAppEvent
import app.biometric2.ViewModelFactory
import app.util3.getAppComponent
import app.ui.theme.Scaffold
import authentication.viewmodel.RaldeTixViewModel
import javax.inject.Inject

class RaldeTixActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RaldeTixViewModel>

    private val viewModel: RaldeTixViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        RaldeTixComponent
            .builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // A missing extra reads as false, the same default that createIntent uses.
        val isForgotPin = intent.getBooleanExtra(IS_FORGOT_PIN, false)
        viewModel.showPinPrompt(isForgotPin)
        setContent {
            onCreateContent(this,isForgotPin)
        }
    }

    @Composable
    private fun onCreateContent(raldeTixActivity: RaldeTixActivity, isForgotPin: Boolean) {
        val screen = viewModel.resultState
        // Leave for login, forwarding the MAC when the view model supplies one
        if (screen is Screen.LoginScreen) {
            val mac = screen.mac
            if (mac != null) {
                forwardToMac("login", mac)
            } else {
                restartApplication(forwardTo = "login")
            }
        }
        // Nothing is drawn while contentState is null.
        viewModel.contentState?.let {
            Scaffold {
                renderContent(
                    it, isForgotPin, raldeTixActivity
                )
            }
        }
    }

    @Composable
    private fun renderContent(
        raldeTixState: RaldeTixState, isForgotPin: Boolean, raldeTixActivity: RaldeTixActivity
    ) {
        RaldeTixUi(
            raldeTixState,
            { onConfirmDeregistration(isForgotPin, raldeTixActivity) },
            { onCloseClick(raldeTixActivity) })
    }

    private fun onConfirmDeregistration(isForgotPin: Boolean, raldeTixActivity: RaldeTixActivity) {
        // In forgot-PIN mode the view model handles confirmation. Otherwise the activity logs the
        // event, calls releaseComponent and restarts, in that order.
        if (isForgotPin) {
            raldeTixActivity.viewModel.onForgotPin()
        } else {
            raldeTixActivity.analytics.trackEvent(
                LoginPinResetAppEvent()
            )
            raldeTixActivity.viewModel.releaseComponent()
            restartApplication(forwardTo = "welcome")
        }
    }

    private fun onCloseClick(raldeTixActivity: RaldeTixActivity) {
        // Close only finishes the activity and logs no analytics event, unlike confirm.
        raldeTixActivity.finish()
    }

    companion object {
        /**
         * The key matches the literal in createIntent's putExtra, so renaming one without the
         * other makes the extra read as false.
         */
        private const val IS_FORGOT_PIN = "IS_FORGOT_PIN"

        /**
         * isForgotPin defaults to false, which gives the normal confirmation path.
         */
        fun createIntent(
            context: Context, isForgotPin: Boolean = false,
        ): Intent {
            return Intent(context, RaldeTixActivity::class.java).apply {
                putExtra("IS_FORGOT_PIN", isForgotPin)
            }
        }
    }
}
