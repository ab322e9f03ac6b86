/*
 * Models the three states of the rate review success screen. Only Content carries data: a list of
 * accounts, each with a name, a bsbAccountNumber and an optional rate type.
 */
package homeloan.ui

sealed class RateReviewSuccessUiState {
    object Loading : RateReviewSuccessUiState()
    object Empty : RateReviewSuccessUiState()
    data class Content(val accounts: List<AccountUiData>): RateReviewSuccessUiState()

    companion object Models {
        data class AccountUiData(
            val name: String,
            val bsbAccountNumber: String,
            val interestRateType: String?,
        )
    }
}
