/*
 * Derives display values for a file-based payment from the inherited request: consent id, creditor
 * and debtor account numbers and names, file reference, privacy flag and control sum. Each value
 * is read from request every time it is accessed, so it follows whatever request currently holds,
 * and a null request gives null (false for isPrivate). Creditor and debtor lookups branch on the
 * payment method: direct debit takes creditors from creditor and debtors from directDebitTxInf,
 * and credit transfer takes creditors from cdtTrfTxInf and debtors from debtor. Creditor values
 * are null when the payment is marked private, but debtor values are not.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbFilePaymentRequestDto
import com.valrevan.service.api.payment.model.BbKnownFilePaymentMethod.CREDIT_TRANSFER
import com.valrevan.service.api.payment.model.BbKnownFilePaymentMethod.DIRECT_DEBIT
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto
import java.math.BigDecimal
import java.util.Locale

class MfaBbFilePaymentDto :
    MfaBbPaymentBaseDto<BbFilePaymentRequestDto, BbPaymentRequestResponseDto>(),
    HistoryContainer {

    val consentId: String?
        get() = request?.consentId

    val creditorDetails: String?
        get() {
            // Comparing with true treats a missing isPrivate flag as not private.
            return if (request?.initiation?.supplementaryData?.isPrivate == true) null
            else
                when (request?.initiation?.paymentInfo?.paymentMethod) {
                    // Only the first entry's account number is returned, even when there are
                    // several.
                    DIRECT_DEBIT -> request?.initiation?.paymentInfo?.creditor?.firstOrNull()?.creditorAccount?.formattedBsbAccountNumber
                    CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.cdtTrfTxInf?.firstOrNull()?.creditorAccount?.formattedBsbAccountNumber
                    else -> null
                }
        }

    /**
     * More than one entry gives a placeholder instead of a name, with capitalised choosing its
     * casing, so three creditors with capitalised true give "Multiple accounts". One entry gives
     * its stored name, and an empty list gives null.
     */
    fun getCreditorName(capitalised: Boolean = false): String? {
        return if (request?.initiation?.supplementaryData?.isPrivate == true) null
        else
            when (request?.initiation?.paymentInfo?.paymentMethod) {
                DIRECT_DEBIT -> request?.initiation?.paymentInfo?.creditor?.let {
                    if (it.size > 1) if (capitalised) "Multiple accounts" else "multiple accounts"
                    else it.firstOrNull()?.creditorAccount?.name
                }
                CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.cdtTrfTxInf?.let {
                    if (it.size > 1) if (capitalised) "Multiple accounts" else "multiple accounts"
                    else it.firstOrNull()?.creditorAccount?.name
                }
                else -> null
            }
    }

    val debtorDetails: String?
        get() {
            return when (request?.initiation?.paymentInfo?.paymentMethod) {
                DIRECT_DEBIT -> request?.initiation?.paymentInfo?.directDebitTxInf?.firstOrNull()?.debtorAccount?.formattedBsbAccountNumber
                CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.debtor?.firstOrNull()?.debtorAccount?.formattedBsbAccountNumber
                else -> null
            }
        }

    /**
     * Unlike the creditor lookup, the list size is not checked here. The placeholder is returned
     * only when the first entry's name already reads as it.
     */
    fun getDebtorName(capitalised: Boolean = false): String? {
        return when (request?.initiation?.paymentInfo?.paymentMethod) {
            DIRECT_DEBIT -> request?.initiation?.paymentInfo?.directDebitTxInf?.let {
                // Lowercasing with Locale.ENGLISH makes the match independent of the default
                // locale, so "MULTIPLE ACCOUNTS" with capitalised false gives "multiple accounts".
                if (it.firstOrNull()?.debtorAccount?.name?.lowercase(Locale.ENGLISH) == "multiple accounts")
                    if (capitalised) "Multiple accounts" else "multiple accounts"
                else it.firstOrNull()?.debtorAccount?.name
            }

            CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.debtor?.let {
                if (it.firstOrNull()?.debtorAccount?.name?.lowercase(Locale.ENGLISH) == "multiple accounts")
                    if (capitalised) "Multiple accounts" else "multiple accounts"
                else it.firstOrNull()?.debtorAccount?.name
            }
            else -> null
        }
    }

    fun getFileName(): String? {
        return request?.initiation?.fileReference
    }

    fun isPrivate(): Boolean {
        return request?.initiation?.supplementaryData?.isPrivate == true
    }

    /**
     * Returns the control sum as sent in the request, not a total computed from the transactions.
     */
    fun requestedAmount(): BigDecimal? {
        return request?.initiation?.controlSum
    }
}
