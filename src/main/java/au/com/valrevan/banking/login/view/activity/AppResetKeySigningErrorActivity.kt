/*
 * Shows the app reset error screen, passes the reset tap to the view model and watches its status.
 * When the status becomes Finished, it logs a reset click and forwards to the login flow. The
 * order is fixed: components are injected before super.onCreate, then the UI is set, then the
 * screen view is tracked.
 */
package au.com.valrevan.banking.login.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import au.com.valrevan.view.BaseActivity
import app.di5.DeregisteredComponent
import app.biometric2.ViewModelFactory
import app.analytics4.ScreenName
import authenticator.ui.AppResetKeySigningErrorUi
import app.ui.theme.Scaffold
import analytics2.trackScreen
import analytics2.trackScreenClick
import app.util3.getAppComponent
import editprofile.viewmodel.MacAccountsViewModel
import editprofile.viewmodel.MacAccountsViewModel.Status.Finished
import javax.inject.Inject

class AppResetKeySigningErrorActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MacAccountsViewModel>

    private val viewModel by viewModels<MacAccountsViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first because the viewModels delegate reads viewModelFactory on
        // first access, and an unset lateinit field would throw there.
        DeregisteredComponent.builder()
            .setModule(this.getAppComponent())
            .build()
            .injectAppResetKeySigningError(this)
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold {
                AppResetKeySigningErrorUi(
                    onClickReset = { viewModel.onClickReset() },
                )
                LaunchedEffect(viewModel) {
                    snapshotFlow { viewModel.getStatus() }.collect { status ->
                        when (status) {
                            Finished -> {
                                analytics.trackScreenClick("Reset app", ScreenName.APP_REST.label)
                                forwardToMac("login", null)
                            }

                            null -> {
                                // No pending event.
                            }
                        }
                        // Resetting the status after each emission stops one event being handled
                        // twice and lets a repeated Finished register as a new value.
                        viewModel.clearStatus()
                    }
                }
            }
        }
        analytics.trackScreen(ScreenName.APP_REST.label)
    }
}
