/*
 * Reacts to the entry view model's request state: InProgress closes the screen through
 * finishIfNoBackStack and null does nothing.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import ratereview.RateReviewEntryViewModel
import app.util3.finishIfNoBackStack

internal class ErrorStateCollector(
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val viewModel: RateReviewEntryViewModel
) : FlowCollector<RateReviewEntryViewModel.RequestState?> {
    override suspend fun emit(value: RateReviewEntryViewModel.RequestState?) {
        when (value) {
            RateReviewEntryViewModel.RequestState.InProgress -> activity.finishIfNoBackStack(
                navController
            )

            null -> Unit
        }
        // Called after every value, null included, so a request-state reset is asked for on each
        // emission.
        viewModel.clearRequestState()
    }
}
