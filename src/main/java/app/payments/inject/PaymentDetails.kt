/*
 * Holds the payment being put together in the payments flow and turns it into an MboPaymentDto
 * request. Every field is nullable and defaults to null, so a partly filled instance is valid. The
 * subtype of the destination (own account, external payee or biller) decides the clearing scheme,
 * the creditor identifiers, the payment type label and the linked payee entry in the request.
 */
package app.payments.inject

import app.constants3.PayeeListItem
import app.constants3.PayeeListItem.AccountItemData
import app.constants3.PayeeListItem.BillerItemData
import app.constants3.PayeeListItem.PayeeItemData
import au.com.valrevan.mbo.service.api.payments.model.PriveTroInfoDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseDto
import au.com.valrevan.mbo.service.api.payments.model.MboBillerInformationDto
import au.com.valrevan.mbo.service.api.payments.model.MboCdtTrfTxInfDto
import au.com.valrevan.mbo.service.api.payments.model.MboInstructedAmountDto
import au.com.valrevan.mbo.service.api.payments.model.MboLinkedPayeeDto
import au.com.valrevan.mbo.service.api.payments.model.MboPayeeDataDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDto
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentInitiationDto
import au.com.valrevan.mbo.service.api.payments.model.MboSettlementInfoDto
import au.com.valrevan.mbo.service.api.payments.model.MboSupplementaryDataDto
import au.com.valrevan.repository.payee.model.LookupAlertType
import java.math.BigDecimal

/**
 * The source is typed as AccountItemData while the destination may be any PayeeListItem subtype;
 * variableCrn holds a CRN entered for a biller that takes one per payment.
 */
data class PaymentDetails(
    val fromPayableItemData: AccountItemData? = null,
    val toPayableItemData: PayeeListItem? = null,
    val variableCrn: String? = null,
    val amount: BigDecimal? = null,
    val descriptionForYou: String? = null,
    val paymentDescription: String? = null,
    val createdPayment: MboPaymentDto? = null,
    val authorisers: MboAuthorisersResponseDto? = null,
    val submittedPayment: MboPaymentDto? = null,
    val copAlertType: LookupAlertType? = null
) {
    /**
     * Only a biller destination yields a value: when the biller's isVariableCrn flag is set it
     * returns the entered variableCrn (possibly null), otherwise the biller's stored crn; account,
     * payee and null destinations give null.
     */
    val payeeName: String?
        get() = toPayableItemData?.let {
            when (val value = it) {
                is BillerItemData -> if (value.isVariableCrn) variableCrn else value.crn
                else -> null
            }
        }

    /**
     * Builds a single-transaction request, with numberOfTransactions and the one sequence number
     * both 1, for the given execution date string. Billers get BPAY as clearing system and service
     * level, and every other destination gets DE. descriptionForYou becomes endToEndIdentification
     * and paymentDescription the remittance information, each falling back to an empty string. A
     * null amount leaves instructedAmount null, otherwise it is sent in AUD. paymentType is
     * Internal, External or BPAY by subtype, and Unknown when the destination is null.
     */
    @Suppress("HardCodedStringLiteral")
    fun toPaymentRequest(requestedExecutionDate: String) = MboPaymentDto(
        initiation = MboPaymentInitiationDto(
            settlementInfo = MboSettlementInfoDto(
                clearingSystem = if (toPayableItemData is BillerItemData) "BPAY" else "DE",
                serviceLevel = if (toPayableItemData is BillerItemData) "BPAY" else "DE"
            ),
            numberOfTransactions = 1,
            requestedExecutionDate = requestedExecutionDate,
            cdtTrfTxInf = listOf(
                MboCdtTrfTxInfDto(
                    sequenceNumber = 1,
                    endToEndIdentification = descriptionForYou ?: "",
                    debtorAccount = fromPayableItemData?.let { payableItemData ->
                        PriveTroInfoDto(
                            schemeName = "BBAN",
                            issuer = payableItemData.bsb?.let { it.replace("-", "") },
                            identification = payableItemData.accountNumber,
                            name = payableItemData.accountName
                        )
                    },
                    creditorAccount = toPayableItemData?.let { payableItemData ->
                        when (payableItemData) {
                            is AccountItemData -> {
                                // Own-account destination, mapped the same way as debtorAccount:
                                // bsb is nullable here, so a missing BSB leaves issuer null, while
                                // a present one loses its dashes, e.g. "123-456" becomes "123456".
                                PriveTroInfoDto(
                                    schemeName = "BBAN",
                                    issuer = payableItemData.bsb?.let { it.replace("-", "") },
                                    identification = payableItemData.accountNumber,
                                    name = payableItemData.accountName
                                )
                            }
                            is PayeeItemData -> {
                                // External payee: bsb is non-nullable on this type, so the dashes
                                // are stripped with no null check. In linkedPayees a payee or
                                // biller contributes its payeeId and an own account its
                                // resourceId; a null id there yields a null list, while a null
                                // destination yields an empty list.
                                PriveTroInfoDto(
                                    schemeName = "BBAN",
                                    issuer = payableItemData.bsb.replace("-", ""),
                                    identification = payableItemData.accountNumber,
                                    name = payableItemData.accountName
                                )
                            }
                            is BillerItemData -> {
                                // Biller: the scheme is BPAY with the biller code as issuer, a
                                // non-null variableCrn takes precedence over the stored crn, and
                                // the biller code stands in for a null billerName. Unlike
                                // payeeName, the choice here depends on whether variableCrn is
                                // null, not on isVariableCrn. Only billers also get
                                // billerInformation, with billerName as the long name.
                                PriveTroInfoDto(
                                    schemeName = "BPAY",
                                    issuer = payableItemData.billerCode,
                                    identification = variableCrn ?: payableItemData.crn,
                                    name = payableItemData.billerName ?: payableItemData.billerCode
                                )
                            }
                            else -> null
                        }
                    },
                    instructedAmount = amount?.let { MboInstructedAmountDto(it, "AUD") },
                    remittanceInformation = paymentDescription ?: "",
                )
            ),
            supplementaryData = MboSupplementaryDataDto(
                paymentType = when (toPayableItemData) {
                    is AccountItemData -> "Internal"
                    is PayeeItemData -> "External"
                    is BillerItemData -> "BPAY"
                    else -> "Unknown"
                },
                linkedPayees = when (val value = toPayableItemData) {
                    is PayeeItemData -> value.payeeId?.let { listOf(MboLinkedPayeeDto(1, payee = MboPayeeDataDto(id = it))) }
                    is BillerItemData -> value.payeeId?.let { listOf(MboLinkedPayeeDto(1, payee = MboPayeeDataDto(id = it))) }
                    is AccountItemData -> value.resourceId?.let { listOf(MboLinkedPayeeDto(1, payee = MboPayeeDataDto(id = it))) }
                    else -> listOf()
                },
                billerInformation = (toPayableItemData as? BillerItemData)?.let { MboBillerInformationDto(billerLongName = it.billerName, sequenceNumber = 1)}
            )
        )
    )
}
