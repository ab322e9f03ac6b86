/*
 * Feeds the entry view model's requestState into ErrorStateCollector.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.RateReviewEntryViewModel

internal class ErrorStateCollectorJob(
    private val viewModel: RateReviewEntryViewModel,
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        // The state read inside the lambda is what snapshotFlow tracks; equal consecutive values
        // are skipped and collection never ends on its own.
        snapshotFlow { viewModel.requestState }.collect(
            ErrorStateCollector(
                activity,
                navController,
                viewModel
            )
        )
    }
}
