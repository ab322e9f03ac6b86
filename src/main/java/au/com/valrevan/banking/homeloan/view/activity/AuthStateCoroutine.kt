/*
 * Reacts to the rate review introduction screen's navigation events, clearing each one after it is
 * handled. The authenticator check runs in its own lifecycleScope coroutine behind a progress
 * dialog, and only then navigates to the accounts or authenticate route. The other events exit
 * through the back-stack helper or show the generic error or the introduction error.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import app.util3.finishIfNoBackStack
import homeloan.ui.RequestCodes
import intents.showMessage
import kotlinx.coroutines.launch
import ratereview.RateReviewIntroductionViewModel
import ratereview.RateReviewIntroductionViewModel.NavigationEvent

internal suspend fun ManageHomeLoanActivity.authStateCoroutine(
    viewModel: RateReviewIntroductionViewModel,
    navController: NavHostController,
    rateReviewId: String,
) {
    snapshotFlow { viewModel.navigationEvent }.collect { action ->
        when (action) {
            NavigationEvent.Exit -> finishIfNoBackStack(navController)
            is NavigationEvent.CheckAuthenticatorBeforeNext -> {
                // Launching separately keeps collection going, so the event is cleared straight
                // away while the captured action still holds its account flag.
                lifecycleScope.launch {
                    this@authStateCoroutine.showProgressDialog()
                    // Navigation happens only once the mandatory authenticator has completed.
                    authenticatorMandatoryLauncher.launchIfNeeded({
                        // hasMultipleHomeLoanAccounts picks the accounts screen over authentication, and both
                        // routes carry the same rateReviewId.
                        val nextRoute = if (action.hasMultipleHomeLoanAccounts) {
                            "RATE_REVIEW_ACCOUNTS/${rateReviewId}"
                        } else {
                            "RATE_REVIEW_AUTHENTICATE/${rateReviewId}"
                        }
                        navController.navigate(nextRoute)
                    })
                    hideProgressDialog()
                }
            }
            // Finish shows the generic error rather than closing the screen.
            NavigationEvent.Finish -> showGenericError()
            NavigationEvent.Dismissed -> showMessage(getString(RequestCodes.rateReviewIntroductionError))
            null -> Unit
        }
        viewModel.clearNavigationEvent()
    }
}
