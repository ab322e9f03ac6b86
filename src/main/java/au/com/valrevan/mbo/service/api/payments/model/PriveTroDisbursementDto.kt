/*
 * Gson-mapped, Serializable disbursement entry that joins settlement info, an amount and a
 * creditor account.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only isLast has no serialized-name annotation, and it defaults to false. The var properties can
 * be reassigned after construction.
 */
data class PriveTroDisbursementDto(
    @SerializedName("settlement_info")
    var settlementInfo: PriveTroSettlementInfoDto? = null,

    @SerializedName("disbursement_amount")
    var disbursementAmount: MboPaymentAmountDto? = null,

    @SerializedName("creditor_account")
    var creditorAccount: PriveTroDetailsDto.PriveTroInformationDto? = null,

    @SerializedName("excess_interest_allocation")
    val excessInterestAllocation: String? = null,

    var isLast: Boolean = false // no json serialized name
) : Serializable
