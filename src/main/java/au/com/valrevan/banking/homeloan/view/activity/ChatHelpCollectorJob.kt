/*
 * Connects the not-eligible view model to ChatHelpCollector by watching its navigation state.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.RateReviewNotEligibleViewModel

internal class ChatHelpCollectorJob(
    private val viewModel: RateReviewNotEligibleViewModel,
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val productCode: String
) {
    suspend operator fun invoke() {
        // snapshotFlow emits the current value first and then only changed values, so invoke
        // suspends until its coroutine is cancelled.
        snapshotFlow { viewModel.navigation }.collect(ChatHelpCollector(activity, navController, productCode, viewModel))
    }
}
