package accountformat

import app.core.formatBsb
import au.com.valrevan.repository.accounts.model.Account

/** The account's details as the account info screen's share sheet shares them, one per line. */
object AccountShareText {

    fun accountName(account: Account): String = account.nickname ?: account.accountName ?: account.product.productName.orEmpty()

    fun bsbAndNumber(account: Account): String =
        listOfNotNull(account.bsb.formatBsb(), account.accountNumber).joinToString("\n")

    fun bsbNumberAndName(account: Account): String =
        listOf(accountName(account), bsbAndNumber(account)).filter { it.isNotEmpty() }.joinToString("\n")

    /** An account without a BSB has no BSB line to share: it shares its name and number instead. */
    fun hasCustomShareText(account: Account): Boolean = account.bsb.isNullOrEmpty()

    fun getShareText(account: Account): String =
        listOf(accountName(account), account.accountNumber.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n")
}
