/*
 * Describes a payment destination through names, balances, account and biller details, PayID
 * fields and lookup warnings. It extends Serializable, so implementations must keep their state
 * serializable.
 */
package au.com.valrevan.repository.payment.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only copStatus, showLookupWarning and showViewWarning are var, so implementers must let callers
 * reassign them.
 */
interface Payable : Serializable {
    val payableId: String
    val formattedAccountNumber: String?
    val effectiveNickNameOrAccountName: String?
    val filteredEffectiveNickNameOrAccountName: String?
    val filteredEffectiveNickNameOrAccountNameForSorting: String?
    val effectiveCurrentBalance: String?
    val effectiveAvailableBalance: BigDecimal?
    val displayAvailableBalance: String?
    val effectiveAccountName: String?
    val bsb: String?
    val description: String?
    val paymentType: String?
    val billerCode: String?
    val reference: String?
    var copStatus: String?
    val shortName: String?
    val isNominatedAccount: Boolean
    val payId: String?
    val payIdName: String?
    val payIdType: String?
    var showLookupWarning: Boolean?
    var showViewWarning: Boolean?

    fun formatBsbAccountNumber(): String
}
