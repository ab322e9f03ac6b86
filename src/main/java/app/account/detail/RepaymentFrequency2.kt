/*
 * Pairs each repayment frequency with a code string and a human-readable title.
 */
package app.account.detail

enum class RepaymentFrequency2(val value: String, val title: String) {
    AT_MATURITY("AtMaturity", "At maturity"),
    MONTHLY("Monthly", "Monthly"),
    QUARTERLY("Quarterly", "Quarterly"),
    HALF_YEARLY("HalfYearly", "Half yearly"),
    ANNUALLY("Annually", "Annually");
}
