/*
 * Holds the immutable state for a review-detail screen in one data class. Its defaults describe
 * the starting state: nothing loaded, no option selected, every section expanded, the option
 * shown, the button disabled, no progress bar and no error.
 */
package app.zalneVel

import au.com.valrevan.banking.selralor.ui.screen.BsaCompanyDetailItem
import au.com.valrevan.banking.selralor.ui.screen.BsaShareholderItem

/**
 * Being a data class, it is changed with copy(), so each update yields a new instance, and
 * equality compares every field; directors defaults to an empty list while shareholders defaults
 * to null.
 */
data class ReviewDetailUiState(
    val identityName: Pair<String, String>? = null,
    val companyDetail: BsaCompanyDetailItem? = null,
    val directors: List<String> = emptyList(),
    val shareholders: List<BsaShareholderItem>? = null,
    val selectedOptionIndex: Int? = null,
    val isSoleTrader: Boolean = false,
    val isCompanyDetailCollapsed: Boolean = false,
    val isDirectorCollapsed: Boolean = false,
    val isShareholderCollapsed: Boolean = false,
    val isConfirmed: Boolean = false,
    val showOption: Boolean = true,
    val buttonEnabled: Boolean = false,
    val showProgressbar: Boolean = false,
    val screenName: String? = null,
    val analyticsButtonPrefix: String? = null,
    val errorStatus: ReviewErrorStatus = ReviewErrorStatus.NO_ERROR,
) {

    /**
     * The state holds exactly one status at a time, and NO_ERROR is the default.
     */
    enum class ReviewErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
        DATA_PATCH_ERROR,
        NAME_NOT_MATCH_ERROR,
        INCORRECT_ASIC_ERROR,
        ZERO_VALUE_ERROR,
        GENERIC_ERROR,
    }
}
