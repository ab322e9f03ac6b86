/*
 * Routes the accounts screen's pending actions: back exits through the helper, cancel returns to
 * the manage screen, submit moves to authentication and done shows the generic error.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import app.util3.finishIfNoBackStack
import ratereview.RateReviewAccountsViewModel
import ratereview.RateReviewAccountsViewModel.RateReviewAction

internal suspend fun ManageHomeLoanActivity.linkStateCoroutine(
    viewModel: RateReviewAccountsViewModel,
    navController: NavHostController,
    rateReviewId: String,
) {
    snapshotFlow { viewModel.pendingAction }.collect { action ->
        when (action) {
            RateReviewAction.BackAction -> finishIfNoBackStack(navController)
            // Pops down to the MANAGE entry but keeps it; if MANAGE is not on the back stack,
            // nothing is popped.
            RateReviewAction.CancelAction ->
                navController.popBackStack("MANAGE", false)
            RateReviewAction.SubmitAction ->
                navController.navigate("RATE_REVIEW_AUTHENTICATE/${rateReviewId}")
            RateReviewAction.DoneAction -> showGenericError()
            null -> Unit
        }
        viewModel.clearPendingAction()
    }
}
