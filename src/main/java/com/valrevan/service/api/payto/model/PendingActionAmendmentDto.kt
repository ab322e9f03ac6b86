package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * The changes a pending amendment would make to a mandate. A null field is not part of the
 * amendment.
 */
data class PendingActionAmendmentDto(
    @SerializedName("description") val description: String? = null,
    @SerializedName("validity_start_date") val validityStartDate: String? = null,
    @SerializedName("validity_end_date") val validityEndDate: String? = null,
    @SerializedName("mandate_purpose_code") val purposeCode: String? = null,
    @SerializedName("transfer_arrangement") val transferArrangement: String? = null,
    @SerializedName("automatic_extension_indicator") val automaticExtensionIndicator: Boolean? = null,
    @SerializedName("debtor_information") val debtorInfo: DebtorInfoDto? = null,
    @SerializedName("creditor_information") val creditorInfo: CreditorInformationDto? = null,
    @SerializedName("payment_initiator_information") val paymentInitiatorInfo: PaymentInitiatorInfoDto? = null,
    @SerializedName("payment_information") val paymentInfo: PaymentInfoDto? = null
)
