/*
 * Declares one navigation callback per home loan screen, each taking that screen's activity, for
 * implementations inside this module.
 */
package homeloan.activity

import au.com.valrevan.banking.homeloan.view.activity.ExcessOffsetFundsActivity
import au.com.valrevan.banking.homeloan.view.activity.ManageHomeLoanActivity
import au.com.valrevan.banking.homeloan.view.activity.RateReviewOutcomeActivity

internal interface HomeLoanNavigator {
    fun onRateReviewOutcome(activity: RateReviewOutcomeActivity)
    fun onManageHomeLoan(activity: ManageHomeLoanActivity)
    fun onExcessOffsetFunds(activity: ExcessOffsetFundsActivity)
}
