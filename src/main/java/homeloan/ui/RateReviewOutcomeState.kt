/*
 * Models the outcome screen as a sealed hierarchy of Loading, Empty and Content, so a when over it
 * can cover every case without an else branch. Only Content carries data: a Template of heading
 * strings and an AccountsUiData holding separate discounted and not-discounted account lists.
 */
package homeloan.ui

internal sealed class RateReviewOutcomeState {

    object Loading : RateReviewOutcomeState()

    object Empty : RateReviewOutcomeState()

    data class Content(
        val template: RateReviewOutcomeData.Template,
        val data: RateReviewOutcomeData.AccountsUiData
    ) : RateReviewOutcomeState()

    /**
     * Because this companion object is named, its nested classes are referenced as
     * RateReviewOutcomeState.RateReviewOutcomeData.X.
     */
    companion object RateReviewOutcomeData {

        data class Template(
            val heading: String,
            val introduction: String,
            val rateReductionHeading: String,
            val noRateReductionHeading: String,
        )

        data class AccountsUiData(
            val accountsDiscounted: List<AccountDiscountedUiData>,
            val accountsNotDiscounted: List<AccountNotDiscountedUiData>,
        )

        /**
         * Only name and bsbAccountNumber are required. The rate type, the rates and the dates may
         * be null.
         */
        data class AccountDiscountedUiData(
            val name: String,
            val bsbAccountNumber: String,
            val interestRateType: String?,
            val newRate: String?,
            val oldRate: String?,
            val rateChange: String?,
            val startDate: String?,
            val endDate: String?,
        )

        data class AccountNotDiscountedUiData(
            val name: String,
            val bsbAccountNumber: String,
            val interestRateType: String?,
        )
    }
}
