/*
 * Shows the deregistered profile error screen and turns the view model's unlink states into
 * navigation: Unlinked opens the remove-profile screen, Empty forwards to login and Idle closes
 * this activity. The buttons only call into the view model, so every outcome comes back through
 * its status, which is cleared after each emission.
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
import app.intents2.IntentNavigator
import authenticator.ui.DeregisteredProfileErrorUi
import app.ui.theme.Scaffold
import app.util3.getAppComponent
import editprofile.viewmodel.MacAccountUnlinkViewModel
import editprofile.viewmodel.MacAccountUnlinkViewModel.UnlinkState.Empty
import editprofile.viewmodel.MacAccountUnlinkViewModel.UnlinkState.Idle
import editprofile.viewmodel.MacAccountUnlinkViewModel.UnlinkState.Unlinked
import javax.inject.Inject

class DeregisteredProfileErrorActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MacAccountUnlinkViewModel>

    @Inject
    lateinit var mbankingAppNavigator: IntentNavigator

    private val viewModel by viewModels<MacAccountUnlinkViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both lateinit fields are set before viewModel or
        // the navigator is first read.
        DeregisteredComponent.builder()
            .setModule(this.getAppComponent())
            .build()
            .injectDeregisteredProfileError(this)
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold {
                DeregisteredProfileErrorUi(
                    onClickClose = { viewModel.markIdle() },
                    onClickRemoveProfile = { viewModel.unlinkAccount() }
                )
                LaunchedEffect(viewModel) {
                    snapshotFlow { viewModel.getStatus() }.collect { status ->
                        when (status) {
                            is Unlinked -> {
                                // The mac and business channel carried by the Unlinked state build
                                // the intent, so they come from the unlink result rather than from
                                // this activity.
                                activityLauncher.startActivity(
                                    activity = this@DeregisteredProfileErrorActivity,
                                    intent = mbankingAppNavigator.openRemoveProfile(
                                        status.mac,
                                        status.userBusinessChannel
                                    )
                                )
                            }

                            Empty -> {
                                forwardToMac("login", null)
                            }

                            // Close sets Idle through markIdle, so finishing happens here rather
                            // than in the button handler.
                            Idle -> finish()
                            null -> {
                                // No pending event.
                            }
                        }
                        // Clearing the status to null after every emission keeps an event from
                        // running again.
                        viewModel.clearStatus()
                    }
                }
            }
        }
    }
}
