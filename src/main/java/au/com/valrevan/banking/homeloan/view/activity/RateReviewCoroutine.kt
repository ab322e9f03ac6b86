/*
 * Turns manage home loan actions into navigation. Most actions push a route whose last segment is
 * the action's facility id or analytics product; the others finish the activity, launch an intent,
 * open the nickname update or show the generic error. The action is consumed after every emission,
 * null included.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import ratereview.ManageHomeLoanViewModel
import ratereview.ManageHomeLoanViewModel.ManageHomeLoanAction

internal suspend fun ManageHomeLoanActivity.rateReviewCoroutine(viewModel: ManageHomeLoanViewModel, navController: NavHostController) {
    // For example, OpenFacility with facilityResourceId 42 navigates to
    // RATE_REVIEW_INTRODUCTION/42.
    snapshotFlow { viewModel.navigationAction }.collect { action ->
        when (action) {
            // Idle closes the activity outright.
            ManageHomeLoanAction.Idle -> finish()
            is ManageHomeLoanAction.NavigateToIntent -> activityLauncher2.launch(this, action.intent)
            // ShowLoading shows the generic error rather than a loading state.
            ManageHomeLoanAction.ShowLoading -> showGenericError()
            // Unavailable goes to the direct debit route, which takes no argument.
            ManageHomeLoanAction.Unavailable -> navController.navigate("LINX_MANAGE_DIRECT_DEBIT")
            is ManageHomeLoanAction.OpenFacility ->
                navController.navigate("RATE_REVIEW_INTRODUCTION/${action.facilityResourceId}")
            is ManageHomeLoanAction.ShowNotOwner ->
                navController.navigate("RATE_REVIEW_UNSUPPORTED_ROLE/${action.analyticsProduct}")
            is ManageHomeLoanAction.ShowInFlight ->
                navController.navigate("RATE_REVIEW_IN_FLIGHT_REQUEST/${action.analyticsProduct}")
            is ManageHomeLoanAction.ShowEligibleProduct ->
                navController.navigate("RATE_REVIEW_NO_ELIGIBLE_ACCOUNTS/${action.analyticsProduct}")
            is ManageHomeLoanAction.ShowLoanProduct ->
                navController.navigate("RATE_REVIEW_LINX_FORM/${action.analyticsProduct}")
            is ManageHomeLoanAction.ShowAccount ->
                ManageHomeLoanActivity.openUpdateNickname(this, action.account)
            null -> Unit
        }
        viewModel.consumeNavigation()
    }
}
