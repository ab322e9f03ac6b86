package agreement.ui

import app.payto.ui.PillStatus
import Kx.AuthorisationExpiry
import java.math.BigDecimal

/**
 * Holds one agreement's screen values. Most fields come as a value and a matching changing value,
 * grouped under a Modified flag. The flags are plain booleans, so nothing here ties a flag to
 * whether its changing values are null. As a data class, equality compares every field, so two
 * instances differ if any one field differs.
 */
internal data class AgreementUiData(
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
    val authorisationExpiry: AuthorisationExpiry?,
    val infoMessage: String?,
    val warningMessage: String?,
    val isStatusClientInitiated: Boolean,
    val isPendingChange: Boolean,
    val isReadOnlyAccess: Boolean
)
