/*
 * Picks payee details from a transaction's own fields, or returns null when none of its routes has
 * the fields it needs.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.PayeeDetails
import au.com.valrevan.repository.transaction.model.Transaction

fun Transaction.toPayeeDetails(): PayeeDetails? {
    val isNpp =
        toAccountBsb != null && !toAccountBsb!!.isEmpty()
            && toAccountNumber != null && !toAccountNumber!!.isEmpty()

    // Cases are checked in order, so a non-empty to-account BSB and number win even for a bpay
    // transfer. The bpay and funds_transfer cases test only for null, so empty strings pass.
    return when {
        isNpp ->
            PayeeDetails(
                payToAccountBsb = toAccountBsb,
                payToAccountNumber = toAccountNumber)

        transferType == "bpay" && payeeBillerCode != null && payeeCrn != null ->
            PayeeDetails(
                payToBillerCode = payeeBillerCode,
                payToCrn = payeeCrn)

        transferType == "funds_transfer" && payeeBsb != null && payeeAccountNumber != null ->
            PayeeDetails(
                payToAccountBsb = payeeBsb,
                payToAccountNumber = payeeAccountNumber)

        else -> null
    }
}
