/*
 * Wraps a NavHostController to move between eligibility screens by route string. The strings come
 * from GraceStatus, TermStatus and EligibilityRoute, and leaving the check screen also clears it
 * from the back stack.
 */
package app.eligibility2

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import app.util3.finishIfNoBackStack

class EligibilityNavigator(private val navController: NavHostController) {

    fun navigateToSuccess() {
        navController.navigate(GraceStatus.SuccessState.route)
    }

    fun navigateToGraceSuccess() {
        navController.navigate(TermStatus.GraceSuccessState.route)
    }

    fun navigateToRoute(route: EligibilityRoute) {
        navController.navigate(route.name) {
            // Popping EligibilityCheck.label inclusively removes the check screen, so back does
            // not return to it.
            popUpTo(EligibilityCheck.label) { inclusive = true }
        }
    }

    fun navigateToReviewAtMaturity() {
        navController.navigate(TermStatus.ReviewAtMaturityState.route)
    }

    fun navigateToReviewBeforeMaturity() {
        navController.navigate(TermStatus.ReviewBeforeMaturityState.route)
    }

    /**
     * An Activity context goes through finishIfNoBackStack; any other context just navigates up.
     */
    fun openFromContext(context: Context) {
        val activity = context as? Activity
        if (activity != null) {
            activity.finishIfNoBackStack(navController)
        } else {
            navController.navigateUp()
        }
    }
}
