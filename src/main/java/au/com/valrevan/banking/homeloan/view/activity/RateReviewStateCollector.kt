/*
 * Handles the authenticate view model's navigation events. A failure starts the MFA challenge
 * activity for a result, and a success records the submission and moves to the success screen.
 * Back and Finish close the flow, and Cancel returns to the manage screen.
 */
package au.com.valrevan.banking.homeloan.view.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ratereview.RateReviewAuthenticateViewModel
import app.util3.finishIfNoBackStack

internal class RateReviewStateCollector(
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: RateReviewAuthenticateViewModel
) : FlowCollector<RateReviewAuthenticateViewModel.NavigationEvent?> {
    override suspend fun emit(value: RateReviewAuthenticateViewModel.NavigationEvent?) {
        when (value) {
            is RateReviewAuthenticateViewModel.NavigationEvent.Failure -> {
                // The failure's activityId and action are passed unchanged into the challenge
                // intent.
                val intent = ValrevanMfaChallengeActivity.createIntent(
                    context = context,
                    activityId = value.activityId,
                    action = value.action
                )
                activity.activityLauncher.launchActivityWithResult(activity, intent, launcher)
            }

            is RateReviewAuthenticateViewModel.NavigationEvent.Success -> {
                val loanViewModel = activity.homeLoanViewModel
                loanViewModel.onRateReviewSubmitted(value.vrrSubmit)
                // Suspends for at least a millisecond after recording the submission, yielding the
                // thread before the navigation calls run.
                delay(1L)
                // Pops the back stack down to and including the existing MANAGE entry and pushes a
                // fresh one, so the success screen opened next sits on a new MANAGE.
                navController.navigate("MANAGE") {
                    popUpTo("MANAGE") {
                        inclusive = true
                    }
                }
                navController.navigate("RATE_REVIEW_SUCCESS")
            }

            RateReviewAuthenticateViewModel.NavigationEvent.Back -> activity.finishIfNoBackStack(navController)
            // Pops the entries above MANAGE but keeps MANAGE itself, since inclusive is false.
            RateReviewAuthenticateViewModel.NavigationEvent.Cancel -> navController.popBackStack(
                "MANAGE",
                false
            )

            RateReviewAuthenticateViewModel.NavigationEvent.Finish -> activity.finishFlow()
            null -> Unit
        }
        viewModel.clearNavigationEvent()
    }
}
