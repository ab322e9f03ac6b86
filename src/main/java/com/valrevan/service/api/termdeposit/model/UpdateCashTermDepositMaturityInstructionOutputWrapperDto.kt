package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.omnichannel.OmniResponseWrapperDto

/**
 * The answer to updating a maturity instruction: the stored instruction's id and status, or the
 * errors that stopped it.
 */
class UpdateCashTermDepositMaturityInstructionOutputWrapperDto :
    OmniResponseWrapperDto<UpdateCashTermDepositMaturityInstructionOutputWrapperDto.DataDto>() {

    /** The result of the update mutation. */
    data class DataDto(
        @SerializedName("updateCashTermDepositMaturityInstruction")
        val updateCashTermDepositMaturityInstruction: InstructionDto? = null
    )

    /** The stored instruction: its id and its status name. */
    data class InstructionDto(
        @SerializedName("instructionId") val instructionId: String? = null,
        @SerializedName("status") val status: String? = null
    )
}
