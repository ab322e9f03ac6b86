package au.com.valrevan.repository.termdeposit.model

import au.com.valrevan.repository.offers.model.AccountHolder
import java.io.Serializable

/**
 * An account that can fund a term deposit, as the funding screens list it: its ids, the name
 * shown for it (nickname or product), its account name, BSB and number, its joint holders when
 * they were looked up, and its available balance as text.
 */
data class SAPAccount(
    val resourceId: String?,
    val accountId: String?,
    val accountProductCode: String,
    val accountName: String,
    val bsb: String,
    val accountNumber: String,
    val jointAccountHolders: List<AccountHolder>? = null,
    val balanceAmount: String? = null
) : Serializable {

    /**
     * The name the account is shown under: its nickname, or its product name when it has none.
     */
    val nickName: String
        get() = accountProductCode
}
