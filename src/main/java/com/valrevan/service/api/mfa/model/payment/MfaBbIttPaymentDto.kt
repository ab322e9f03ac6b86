package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbIttCdtTrfCreditor
import com.valrevan.service.api.payment.model.BbIttCdtTrfCreditorAgent
import com.valrevan.service.api.payment.model.BbIttPaymentInitiation
import com.valrevan.service.api.payment.model.BbIttPaymentRequestPayloadDto
import com.valrevan.service.api.payment.model.BbIttPaymentTransactionInfo
import com.valrevan.service.api.payment.model.BbPaymentAccount
import com.valrevan.service.api.payment.model.BbPaymentAmount
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto
import com.valrevan.service.api.payment.model.PostalAddress
import java.util.Locale

/**
 * The MfaBbIttPaymentDto class is a Data Transfer Object for the International Payment transaction.
 */
class MfaBbIttPaymentDto :
    MfaBbPaymentBaseDto<BbIttPaymentRequestPayloadDto, BbPaymentRequestResponseDto>(), HistoryContainer {

    /**
     * Creditor of the first transaction.
     */
    val creditor: BbIttCdtTrfCreditor?
        get() = transaction?.creditor

    /**
     * Account of the first transaction; null when there is no request, initiation or transaction.
     */
    val creditorAccount: BbPaymentAccount?
        get() = transaction?.creditorAccount

    /**
     * Creditor agent of the first transaction.
     */
    val creditorAgent: BbIttCdtTrfCreditorAgent?
        get() = transaction?.creditorAgent

    /**
     * Gets the formatted creditor BSB/account number, or an empty string.
     */
    val creditorBsbAcctNo: String
        get() = creditorAccount?.formattedBsbAccountNumber ?: ""

    val instructedAmount: BbPaymentAmount?
        get() = transaction?.instructedAmount

    /**
     * The creditor name, or an empty string.
     */
    val creditorName: String
        get() = transaction?.creditor?.name ?: ""

    /**
     * Currency of transfer as "acronym - description".
     */
    val currencyOfTransfer: String
        get() = "$currencyAcronym - $currencyDescription"

    /**
     * Not uppercased here, unlike the currency compared in payeeDetails; with both parts missing,
     * currencyOfTransfer is " - ".
     */
    private val currencyAcronym: String
        get() = initiation?.currencyOfTransfer ?: ""

    private val currencyDescription: String
        get() = initiation?.supplementaryData?.currencyOfTransferDescription ?: ""

    /**
     * Returns the labelled payee details for the international payment process.
     *
     * The phone number is only listed for "CNY" and "CNH"; the label of the creditor agent's
     * secondary identification depends on the currency of transfer.
     */
    val payeeDetails: List<Pair<String, String>>
        get() {
            // The order of additions is the display order; most entries are always added, with an
            // empty value when the field is missing.
            val payeeDetails: MutableList<Pair<String, String>> = mutableListOf()

            // Creditor Info - Name & Address
            payeeDetails.add(PAYEE_NAME to (creditor?.name ?: ""))
            payeeDetails.add(PAYEE_ADDRESS to (postalAddress?.getFullAddress() ?: ""))

            // Creditor Contact details
            val currency = initiation?.currencyOfTransfer?.uppercase(Locale.ENGLISH)

            // The currency was uppercased with Locale.ENGLISH, so "cnh" also matches; a null
            // currency matches nothing and the phone entry is left out.
            if (listOf("CNY", "CNH").contains(currency)) {
                payeeDetails.add(PAYEE_PHONE_NUMBER to (creditor?.contactDetails?.mobileNumber ?: ""))
            }

            // Creditor Agent Info - SWIFT/BIC code
            payeeDetails.add(SWIFT_BIC_CODE to (creditorAgent?.identification ?: ""))

            // Account Info
            payeeDetails.add(ACCOUNT_NUMBER to (creditorAccount?.identification ?: ""))

            // Creditor Bank details
            var secondaryCreditorAgentIdentificationLabel: String? = null
            val secondaryCreditorAgentIdentification = creditorAgent?.secondaryIdentification
            if (secondaryCreditorAgentIdentification != null) {
                // Currencies not listed here leave the label null, so the secondary identification
                // is left out even when present.
                when (currency) {
                    "CNY", "CNH" -> {
                        secondaryCreditorAgentIdentificationLabel = CNAPS_CODE
                    }

                    "INR" -> {
                        secondaryCreditorAgentIdentificationLabel = IFSC
                    }

                    "USD", "AUD" -> {
                        secondaryCreditorAgentIdentificationLabel = CORRESPONDENT_BANK_SWIFT_NAME
                    }
                }
                if (secondaryCreditorAgentIdentificationLabel != null) {
                    payeeDetails.add(
                        secondaryCreditorAgentIdentificationLabel to secondaryCreditorAgentIdentification
                    )
                }
            }


            payeeDetails.add(PAYEE_BANK_NAME to (creditorAgent?.name ?: ""))
            payeeDetails.add(PAYEE_BANK_ADDRESS to (agentPostalAddress?.getFullAddress() ?: ""))

            // Added only when the account's secondary identification is non-blank, unlike the
            // always-present entries above.
            val branchNumber = creditorAccount?.secondaryIdentification
            if (!branchNumber.isNullOrBlank()) {
                payeeDetails.add(
                    BRANCH_NUMBER to branchNumber
                )
            }

            return payeeDetails
        }

    private val initiation: BbIttPaymentInitiation?
        get() = request?.data?.initiation

    private val agentPostalAddress: PostalAddress?
        get() = creditorAgent?.postalAddress

    private val postalAddress: PostalAddress?
        get() = creditor?.postalAddress

    /**
     * Only the first transaction is read; a null or empty transaction list gives null here.
     */
    private val transaction: BbIttPaymentTransactionInfo?
        get() = initiation?.transactionInfo?.firstOrNull()

    /**
     * Processing date for the international payment process.
     */
    val processingDate: String?
        get() = initiation?.supplementaryData?.processingDate

    /**
     * Reason for payment for the international payment process.
     */
    val reasonForPayment: String
        get() = initiation?.purpose ?: ""

    /**
     * Labels used as the first element of each payeeDetails pair.
     */
    companion object {
        const val PAYEE_NAME = "Payee name"
        const val PAYEE_ADDRESS = "Payee address"
        const val PAYEE_PHONE_NUMBER = "Payee phone number"
        const val SWIFT_BIC_CODE = "SWIFT/BIC Code"
        const val ACCOUNT_NUMBER = "Account number"

        const val CNAPS_CODE = "CNAPS code"
        const val IFSC = "IFSC"
        const val CORRESPONDENT_BANK_SWIFT_NAME = "Correspondent Bank/Swift Name"
        const val PAYEE_BANK_NAME = "Payee bank name"
        const val PAYEE_BANK_ADDRESS = "Payee bank address"
        const val BRANCH_NUMBER = "Branch or Sort code/ABA routing/Transit no"
    }
}
