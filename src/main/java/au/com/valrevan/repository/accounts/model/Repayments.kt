/*
 * String constants for repayment payment types and direct debit types, plus an extension that
 * turns a DirectDebitDetail into the service API's request type.
 */
package au.com.valrevan.repository.accounts.model

import com.valrevan.service.api.account.model.DirectDebitRequestDetails

const val PAYMENT_TYPE_PRINCIPAL_AND_INTEREST = "principal_and_interest"
const val PAYMENT_TYPE_INTEREST_ONLY = "interest_only"
const val PAYMENT_TYPE_HIERARCHY = "payment_hierarchy"

const val DIRECT_DEBIT_TYPE_FEES = "fee"
const val DIRECT_DEBIT_TYPE_REPAYMENT = "repayment"

/** Convenient transformation. */
fun DirectDebitDetail.transformToRequest() : DirectDebitRequestDetails {
    // Copies only the BSB, name and number, with accountBsb passed as accountBSB.
    return DirectDebitRequestDetails(
        accountBSB = accountBsb,
        accountName = accountName,
        accountNumber = accountNumber
    )
}
