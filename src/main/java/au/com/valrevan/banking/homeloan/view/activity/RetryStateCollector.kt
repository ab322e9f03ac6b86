/*
 * Handles the not-qualified view model's navigation event: Acknowledged closes the screen through
 * finishIfNoBackStack and null does nothing.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import ratereview.RateReviewNotQualifiedViewModel
import app.util3.finishIfNoBackStack

internal class RetryStateCollector(
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val viewModel: RateReviewNotQualifiedViewModel
) : FlowCollector<RateReviewNotQualifiedViewModel.NavigationEvent?> {
    override suspend fun emit(value: RateReviewNotQualifiedViewModel.NavigationEvent?) {
        when (value) {
            RateReviewNotQualifiedViewModel.NavigationEvent.Acknowledged -> activity.finishIfNoBackStack(
                navController
            )

            null -> Unit
        }
        // Called after every value, null included, so each emission ends with a reset request to
        // the view model.
        viewModel.clearNavigationEvent()
    }
}
