/*
 * Shows a progress dialog, runs the activity's mandatory authenticator launcher with a callback
 * that approves the payment review, then hides the dialog once the launcher call returns.
 */
package au.com.valrevan.mbo.payments.view.activity

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mandatoryAuthenticationFlow(activity: MboPaymentsActivity) {
    activity.showProgressDialog()
    val launcher = activity.authenticatorMandatoryLauncher
    launcher.launchIfNeeded ({
        onMandatoryAuthenticated(activity)
    })
    activity.hideProgressDialog()
}

private fun onMandatoryAuthenticated(activity: MboPaymentsActivity) {
    activity.paymentReviewViewModel.onClickApprove()
}
