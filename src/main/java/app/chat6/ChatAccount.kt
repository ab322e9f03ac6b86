/*
 * Wraps an Account with optional details, profile and facility data, and adds display-ready values
 * for chat. A few values are fixed when the object is built: the trimmed nickname, the display
 * name and the card status. Every other value is read from the account or details again on each
 * access, so those values follow the wrapped objects.
 */
package app.chat6

import accountutil.isStandardAccountType
import app.address2.AddressFormatter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import app.core.orEmpty

data class ChatAccount(
    val account: Account,
    val details: AccountDetails? = null,
    val facilityId: String? = null,
    val facilityResourceId: String? = null,
    val isAccountPartOfFacility: Boolean = false,
    val userProfile: UserProfile? = null,
    val email: String = "",
    val isLivechatSupported: Boolean = false
) {
    // Pre-calculate nicknames and display names
    val nicknameTrimmed: String = account.nickname.orEmpty().trim()
    /**
     * The name falls back in order: nickname, then product name, then card product name. For
     * example, a blank nickname and product "Saver" give "Saver", and if all three are empty the
     * result is "".
     */
    val displayName: String = nicknameTrimmed.ifEmpty {
        productName.ifEmpty { cardProductName }
    }
    val formattedAddress: String
        get() = AddressFormatter.formatAddressSingleLine(address)
    // Card status is computed once from the account's card
    private val cardStatus: CardStatus? = account.card?.let {
        it.getCardStatus(account.accountTypeEnum)
    }

    val accountId: String
        get() = account.id

    fun isCard(): Boolean = account.isCard()

    fun isInactiveCard(): Boolean {
        return cardStatus == CardStatus.CREDIT_CARD_INACTIVE ||
            cardStatus == CardStatus.DEBIT_CARD_INACTIVE
    }

    fun isReadOnly(): Boolean = account.isReadOnly

    fun isChatEligible(): Boolean {
        return account.isStandardAccountType()
    }

    val address: Address?
        get() = details?.address

    val formattedBsbAccountNumber: String
        get() = account.formatBsbAccountNumber()

    val cardProductName: String
        get() = account.card?.productName.orEmpty()

    /**
     * A card number ending in 1234 gives "Card ending in 1234". With no card or no number, the
     * result is an empty string.
     */
    val cardEndingLabel: String
        get() = account.card?.cardNumber?.takeLast(4)?.let { "Card ending in $it" }.orEmpty()

    val productName: String
        get() = account.product.productName.orEmpty().trim()

    val productType: String
        get() = account.product.productType.orEmpty().trim()

    val resourceId: String
        get() = account.resourceId

    /**
     * This puts the name and the formatted BSB/account number on two lines.
     */
    val displayLabel: String
        get() = "$displayName\n$formattedBsbAccountNumber"
}
