/*
 * Feeds the authenticate view model's navigationEvent state into RateReviewStateCollector, passing
 * along the context and result launcher that the MFA challenge step needs.
 */
package au.com.valrevan.banking.homeloan.view.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.RateReviewAuthenticateViewModel

/**
 * All five constructor values go straight into a new RateReviewStateCollector each time invoke
 * runs.
 */
internal class RateReviewCollectorJob(
    private val viewModel: RateReviewAuthenticateViewModel,
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    suspend operator fun invoke() {
        // Suspends until the calling coroutine is cancelled.
        snapshotFlow { viewModel.navigationEvent }.collect(
            RateReviewStateCollector(
                activity,
                navController,
                context,
                launcher,
                viewModel
            )
        )
    }
}
