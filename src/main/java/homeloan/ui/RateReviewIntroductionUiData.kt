/*
 * Carries a flag, a facility id and an account count for the rate review introduction.
 */
package homeloan.ui

data class RateReviewIntroductionUiData(
    val showNumAccountsInfo: Boolean,
    val facilityId: String,
    val numOfAccounts: Int
)
