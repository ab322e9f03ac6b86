/*
 * Maps the rate review request screen's navigation events onto the activity: a submit goes through
 * the back-stack finish helper and a continue shows an error message.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import app.util3.finishIfNoBackStack
import homeloan.ui.RequestCodes
import intents.showMessage
import ratereview.RateReviewRequestViewModel
import ratereview.RateReviewRequestViewModel.NavigationEvent

internal suspend fun ManageHomeLoanActivity.actionStateCoroutine(
    viewModel: RateReviewRequestViewModel,
    navController: NavHostController,
) {
    // snapshotFlow never completes, so this call suspends until the caller's scope is cancelled.
    snapshotFlow { viewModel.navigationEvent }.collect { action ->
        when (action) {
            NavigationEvent.Submitted -> finishIfNoBackStack(navController)
            NavigationEvent.Continue -> showMessage(getString(RequestCodes.rateReviewRequestError))
            null -> Unit
        }
        viewModel.clearNavigationEvent()
    }
}
