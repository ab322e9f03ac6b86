/*
 * Holds the details of one transaction as a nested Gson-mapped, Serializable tree. Debtor account,
 * creditor account, debtor and creditor agent all reuse PriveTroInfoDto. Party information uses
 * PriveTroDetailsDto.PriveTroInformationDto, and amounts use their own DTOs. Remittance
 * information stays a plain string.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if each non-null nested DTO is itself
 * Serializable; otherwise it throws NotSerializableException.
 */
data class MboCdtTrfTxInfDto(
    @SerializedName("sequence_number") val sequenceNumber: Int? = null,
    @SerializedName("end_to_end_identification") val endToEndIdentification: String? = null,
    @SerializedName("debtor_account") val debtorAccount: PriveTroInfoDto? = null,
    @SerializedName("creditor_account") val creditorAccount: PriveTroInfoDto? = null,
    @SerializedName("debtor") val debtor: PriveTroInfoDto? = null,
    @SerializedName("debtor_information") val debtorInformation: PriveTroDetailsDto.PriveTroInformationDto? = null,
    @SerializedName("creditor_information") val creditorInformation: PriveTroDetailsDto.PriveTroInformationDto? = null,
    @SerializedName("creditor_agent") val creditorAgent: PriveTroInfoDto? = null,
    @SerializedName("remittance_information") val remittanceInformation: String? = null,
    @SerializedName("instructed_amount") val instructedAmount: MboInstructedAmountDto? = null,
    @SerializedName("payment_amount_information") val paymentAmountInformation: MboPaymentAmountInformationDto? = null
) : Serializable
