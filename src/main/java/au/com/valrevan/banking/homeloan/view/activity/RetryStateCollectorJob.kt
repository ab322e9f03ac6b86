/*
 * Feeds the not-qualified view model's navigationEvent state into RetryStateCollector.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.RateReviewNotQualifiedViewModel

internal class RetryStateCollectorJob(
    private val viewModel: RateReviewNotQualifiedViewModel,
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        // A new collector is built for each invoke call; collection skips equal consecutive values
        // and suspends until its coroutine is cancelled.
        snapshotFlow { viewModel.navigationEvent }.collect(
            RetryStateCollector(
                activity,
                navController,
                viewModel
            )
        )
    }
}
