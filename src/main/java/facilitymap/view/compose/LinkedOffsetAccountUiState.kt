package facilitymap.view.compose

import au.com.valrevan.repository.accounts.model.CardStatus

/**
 * One offset account linked to a home loan, as its tile shows it. The facility map builds the
 * customer's own offset accounts with their name, BSB, card and balance (positionally, in the
 * order below); a linked offset account that is not among the customer's own accounts belongs to
 * another holder of a joint loan and is built with [isOffsetAccount] set and its balance only.
 * The tile reads the values through the getter forms below.
 */
class LinkedOffsetAccountUiState(
    private val id: String?,
    val openDate: String? = null,
    val accountName: String? = null,
    private val bsbAccountNumber: String? = null,
    private val last4DigitsOfCard: String? = null,
    private val cardStatus: CardStatus? = null,
    private val cardImageId: Int? = null,
    private val availableBalanceFormatted: String? = null,
    private val isOffsetAccount: Boolean = false,
) {
    /** The account's resource id, which opens its transactions; null when it has none. */
    fun getResourceId(): String? = id

    /** An account of another holder of a joint loan: only its name and balance are shown. */
    fun isJointAccountHolderAccount(): Boolean = isOffsetAccount

    fun displayAccountName(): String? = accountName

    fun getAvailableBalance(): String? = availableBalanceFormatted

    fun getBsbAccountNumber(): String? = bsbAccountNumber

    fun getLast4DigitsOfCard(): String? = last4DigitsOfCard

    fun getCardStatus(): CardStatus? = cardStatus

    fun getCardImageId(): Int? = cardImageId
}
