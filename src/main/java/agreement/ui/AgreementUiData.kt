/*
 * Carries everything one agreement screen displays, pairing most current values with a changing
 * counterpart and a modified flag. Callers can leave out the trailing defaulted parameters. The
 * body then exposes other names for constructor values, plus a few derived change flags and
 * formatted amounts, all fixed when the object is built.
 */
package agreement.ui

import app.payto.ui.PillStatus
import formatting.formatCurrencyAmount
import java.math.BigDecimal
import org.threeten.bp.Instant

/**
 * Only the constructor parameters take part in equals, hashCode, toString and copy; the body
 * properties are recomputed from them whenever copy builds a new instance.
 */
data class AgreementUiData(
    val status: PillStatus,
    val isReauthorisation: Boolean,
    val payee: String,
    val changingPayee: String?,
    val payeeModified: Boolean,
    val showPayeeAsPaymentInitiator: Boolean,
    val initials: String,
    val shortDescription: String?,
    val description: String?,
    val changingDescription: String?,
    val descriptionModified: Boolean,
    val debtorName: String?,
    val changingDebtorName: String?,
    val debtorAccountName: String?,
    val debtorAccountId: String?,
    val payIdAlias: String?,
    val fromModified: Boolean,
    val amountInfo: String,
    val changingAmountInfo: String?,
    val showCanBeProcessedForAnyAmount: Boolean,
    val amountModified: Boolean,
    val firstAmount: BigDecimal?,
    val changingFirstAmount: BigDecimal?,
    val lastAmount: BigDecimal?,
    val changingLastAmount: BigDecimal?,
    val firstLastAmountModified: Boolean,
    val frequency: String,
    val changingFrequency: String?,
    val paymentNotExecutedBefore: String?,
    val changingPaymentNotExecutedBefore: String?,
    val startDate: String?,
    val changingStartDate: String?,
    val endDate: String?,
    val changingEndDate: String?,
    val whenModified: Boolean,
    val firstPaymentDate: String?,
    val changingFirstPaymentDate: String?,
    val lastPaymentDate: String?,
    val changingLastPaymentDate: String?,
    val firstLastPaymentDateModified: Boolean,
    val ultimateDebtorName: String?,
    val changingUltimateDebtorName: String?,
    val ultimateDebtorNameModified: Boolean,
    val transferArrangement: String?,
    val changingTransferArrangement: String?,
    val transferArrangementModified: Boolean,
    val paymentReference: String?,
    val changingPaymentReference: String?,
    val paymentReferenceModified: Boolean,
    val purpose: Int?,
    val changingPurpose: Int?,
    val purposeModified: Boolean,
    val authorisationExpiry: Instant?,
    val infoMessage: String?,
    val warningMessage: String?,
    val isStatusClientInitiated: Boolean,
    val isPendingChange: Boolean,
    val isReadOnlyAccess: Boolean,
    // Read by the details screen (AgreementDetailsUiKt); the service gives no value for some of them.
    val isBlocked: Boolean = false,
    val payeeIdentifier: String? = null,
    val isPayeeVerified: Boolean = false,
    val accountBsb: String? = null,
    val accountNumber: String? = null,
    val accountType: String? = null,
    val accountHolderName: String? = null,
    val accountNickname: String? = null,
    val agreementId: String = "",
    val createdDate: String? = null,
    val initiatingPartyName: String? = null,
    val initiatingPartyAbn: String? = null,
    val ultimatePayeeName: String? = null,
    val ultimatePayerName: String? = null,
    val lastModifiedDate: String? = null,
    val mandateId: String? = null,
    val statusReason: String? = null,
    val paymentType: String? = null,
    val previousPaymentType: String? = null,
    val updatedMinimumAmount: BigDecimal? = null,
    val previousMinimumAmount: BigDecimal? = null,
    val updatedMaximumAmount: BigDecimal? = null,
    val previousMaximumAmount: BigDecimal? = null,
    val updatedFrequencyRes: Int? = null,
    val previousFrequencyRes: Int? = null,
) {
    // The aliases from here down to reference are read once at construction, so within an instance
    // they always match their source parameters.
    val statusClientInitiated: Boolean = isStatusClientInitiated
    val expiryTime: Instant? = authorisationExpiry
    val isAmendment: Boolean = isReauthorisation
    val subtitle: String? = shortDescription
    val informationMessage: String? = infoMessage
    val isLocked: Boolean = isReadOnlyAccess
    val payeeName: String = payee
    val accountName: String? = debtorAccountName
    val paymentFrequency: String = frequency
    val paymentAmount: String = amountInfo
    val reference: String? = paymentReference
    // Depends only on previousPaymentType being present: with paymentType "A" and
    // previousPaymentType "A" the flag is still true, and with previousPaymentType null it is
    // false whatever paymentType holds.
    val isPaymentTypeChanged: Boolean = previousPaymentType != null
    val updatedPaymentType: String? = paymentType
    val isAmountChanged: Boolean = amountModified
    // This and the next two flags all copy whenModified, so they are always equal; the screen
    // cannot tell frequency, start date and end date changes apart through them.
    val isFrequencyChanged: Boolean = whenModified
    val isStartDateChanged: Boolean = whenModified
    val isEndDateChanged: Boolean = whenModified
    // True when either flag is set, so firstLastAmountModified true with
    // firstLastPaymentDateModified false still gives true.
    val isFirstPaymentChanged: Boolean = firstLastPaymentDateModified || firstLastAmountModified
    // Each updated value is the current parameter and each previous value is its changing
    // counterpart; for example, previousStartDate comes from changingStartDate.
    val updatedStartDate: String? = startDate
    val previousStartDate: String? = changingStartDate
    val updatedEndDate: String? = endDate
    val previousEndDate: String? = changingEndDate
    val updatedFirstPaymentDate: String? = firstPaymentDate
    val previousFirstPaymentDate: String? = changingFirstPaymentDate
    // A null amount skips formatCurrencyAmount and stays null; the previous amount below follows
    // the same rule with changingFirstAmount.
    val updatedFirstPaymentAmount: String? = firstAmount?.let { formatCurrencyAmount(it) }
    val previousFirstPaymentAmount: String? = changingFirstAmount?.let { formatCurrencyAmount(it) }
}
