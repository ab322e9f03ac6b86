/*
 * Holds the display state of the offer success screen as an immutable data class, so a changed
 * state is made with copy.
 */
package app.offers.compose

/**
 * A default instance has showProgressBar true, every text field null, every other flag false and
 * no successEvent.
 */
data class OfferSuccessState(
    val isNtb: Boolean = false,
    val showProgressBar: Boolean = true,
    val bsb: String? = null,
    val name: String? = null,
    val rateAmount: String? = null,
    val percentRate: String? = null,
    val accountNumber: String? = null,
    val productName: String? = null,
    val savingsRate: String? = null,
    val savingsDisclaimer: String? = null,
    val nickName: String? = null,
    val accountId: String?= null,
    val hasAccountNickName: Boolean = false,
    val isSavingsEligible:Boolean = false,
    val isTDEligible:Boolean = false,
    val isEligibleToTransfer:Boolean = false,
    val hasSavingsAccount:Boolean = false,
    val hasTDAccount: Boolean = false,
    val hasEligibleAccountForTD: Boolean = false,
    val showTDBottomSheet: Boolean = false,
    val screenName: String? = null,
    val applicantType : String? = null,
    val successEvent: UiEvent? = null
)
