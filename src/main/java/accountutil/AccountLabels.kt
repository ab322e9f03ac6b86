package accountutil

import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import app.core.BsbFormatter
import app.address2.toTitleCase

object AccountLabels {

    /**
     * Formats an account label.
     *
     * The returned value has the following formats:
     *
     * Wealth account: [accountNumber]
     * Credit card: •••• [LastFourAccountNumber], or Card ending [LastFourAccountNumber] when [showCardEnding]
     * All other accounts: [FormattedBsb]  |  [accountNumber]
     *
     * @param bsb Bsb of the account in question. Used when [accountType] is not CREDIT_CARD,
     * WEALTH, WEALTH_VISION_TRADING, WEALTH_WRAP, or MOT.
     *
     * @param accountNumber Account number of the account in question.
     *
     * @param accountType Account type. If this is CREDIT_CARD the following format is returned for
     * the account name instead:
     * •••• [LastFourAccountNumber]
     *
     * @return A masked and formatted String
     */
    @JvmStatic
    fun accountLabel(bsb: String?, accountNumber: String, accountType: AccountType, showCardEnding: Boolean = false): String {

        val maskedAccountNumber = if (showCardEnding) {
            cardEndingText(accountNumber, accountType)
        } else {
            maskedAccountNumber(accountNumber, accountType)
        }

        // These types show only the number. All others need a bsb and join with two spaces either
        // side of the bar. A null bsb there throws IllegalArgumentException.
        return when (accountType) {
            AccountType.CREDIT_CARD -> maskedAccountNumber
            AccountType.WEALTH -> maskedAccountNumber
            AccountType.WEALTH_VISION_TRADING -> maskedAccountNumber
            AccountType.WEALTH_WRAP -> maskedAccountNumber
            AccountType.MOT -> maskedAccountNumber
            else -> "${BsbFormatter.formatBsb(bsb) ?: throw IllegalArgumentException("Bsb can no be null and account number $maskedAccountNumber")}  |  $maskedAccountNumber"
        }
    }

    @JvmStatic
    fun cardEndingText(accountNumber: String, accountType: AccountType): String {
        var cardEnding: String = accountNumber

        if (accountType == AccountType.CREDIT_CARD) {
            // Needs at least four characters, otherwise startIndex is negative and substring
            // throws.
            val startIndex = cardEnding.length - 4
            val endIndex = cardEnding.length
            cardEnding = "Card ending ${cardEnding.substring(startIndex, endIndex)}"
        }

        return cardEnding
    }

    @JvmStatic
    fun maskedAccountNumber(accountNumber: String, accountType: AccountType): String {
        // Types other than CREDIT_CARD return the number unchanged.
        var maskedAccountNumber: String = accountNumber

        if (accountType == AccountType.CREDIT_CARD) {
            // "4000123412345678" becomes "•••• 5678". Fewer than four characters makes substring
            // throw.
            val startIndex = maskedAccountNumber.length - 4
            val endIndex = maskedAccountNumber.length
            maskedAccountNumber = "•••• ${maskedAccountNumber.substring(startIndex, endIndex)}"
        }

        return maskedAccountNumber
    }

    /**
     * "npp" casts to Payee, so any other Payable throws ClassCastException. A null payId gives an
     * empty string.
     */
    @JvmStatic
    fun payableDescription(payable: Payable): String = when (payable.paymentType) {

        "internal_transfer" -> payable.formatBsbAccountNumber()
        "funds_transfer" -> payable.formatBsbAccountNumber()
        "direct_debit" -> payable.formatBsbAccountNumber()
        "bpay" -> "${payable.billerCode}  |  ${payable.reference ?: "Reference required"}"
        "npp" -> (payable as Payee).payId ?: ""

        else -> throw IllegalArgumentException("Argument not known for formatPayable as ${payable.paymentType}")
    }

    @JvmStatic
    fun displayNickName(nickName: String?, productName: String?, maxLength: Int = 32): String {
        var name = ""
        // An empty nickname falls back to the title-cased product name.
        if (nickName != null && nickName.isNotEmpty()) {
            name = nickName
        } else {
            name = productName.toTitleCase() ?: ""
        }

        // -1 disables truncation. A 40-character name with maxLength 32 keeps 29 characters, trims
        // them and adds "...", giving at most 32.
        if (maxLength != -1 && name.length > maxLength) {
            name = "${name.substring(0, maxLength - 3).trim { it <= ' ' }}..."
        }

        return name
    }
}
