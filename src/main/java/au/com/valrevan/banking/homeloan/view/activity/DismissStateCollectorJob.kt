/*
 * Feeds the success view model's navigation state into DismissStateCollector.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.RateReviewSuccessViewModel

internal class DismissStateCollectorJob(
    private val viewModel: RateReviewSuccessViewModel,
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        // Only a changed navigation value reaches the collector, and the collect call suspends
        // until the calling coroutine is cancelled.
        snapshotFlow { viewModel.navigation }.collect(
            DismissStateCollector(
                activity,
                navController,
                viewModel
            )
        )
    }
}
