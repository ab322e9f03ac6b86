/*
 * Describes the rate review screen's states, where Content wraps accounts split into considered
 * and not-considered lists. Its AccountUiData has the same shape as RateReviewSuccessUiState's but
 * is a separate type, so the two are not interchangeable.
 */
package homeloan.ui

sealed class RateReviewUiState {
    object Loading : RateReviewUiState()
    object Empty : RateReviewUiState()
    data class Content(val data: Models.RateReviewAccountsUiData): RateReviewUiState()

    companion object Models {
        data class RateReviewAccountsUiData(
            val accountsConsidered: List<AccountUiData>,
            val accountsNotConsidered: List<AccountUiData>,
        )

        data class AccountUiData(
            val name: String,
            val bsbAccountNumber: String,
            val interestRateType: String?,
        )
    }
}
