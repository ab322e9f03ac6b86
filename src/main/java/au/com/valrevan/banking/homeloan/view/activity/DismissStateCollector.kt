/*
 * Maps the success screen's navigation events to activity actions: Close and Back both go through
 * finishIfNoBackStack, Continue calls finishFlow, and null does nothing.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import ratereview.RateReviewSuccessViewModel
import app.util3.finishIfNoBackStack

internal class DismissStateCollector(
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val viewModel: RateReviewSuccessViewModel
) : FlowCollector<RateReviewSuccessViewModel.NavigationEvent?> {
    override suspend fun emit(value: RateReviewSuccessViewModel.NavigationEvent?) {
        when (value) {
            RateReviewSuccessViewModel.NavigationEvent.Close -> activity.finishIfNoBackStack(
                navController
            )

            RateReviewSuccessViewModel.NavigationEvent.Continue -> activity.finishFlow()
            RateReviewSuccessViewModel.NavigationEvent.Back -> activity.finishIfNoBackStack(
                navController
            )

            null -> Unit
        }
        // Called after every value, the no-op null case included, so each emission ends with a
        // reset request to the view model.
        viewModel.clearNavigation()
    }
}
