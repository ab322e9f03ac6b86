package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.omnichannel.OmniResponseWrapperDto
import com.valrevan.service.api.omnichannel.account.PriveTroDto

/**
 * The term deposit accounts asked for, each with its deposit, grace period and maturity
 * instructions; or the errors that stopped the query.
 */
class CashTermDepositMaturityInstructionWrapperDto :
    OmniResponseWrapperDto<CashTermDepositMaturityInstructionWrapperDto.DataDto>() {

    /** The accounts of the query. */
    data class DataDto(
        @SerializedName("accountDetailsList") val accountDetailsList: List<PriveTroDto>? = null
    )
}
