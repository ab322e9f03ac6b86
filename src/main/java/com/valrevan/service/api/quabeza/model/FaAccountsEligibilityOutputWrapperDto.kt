/*
 * Types the payload of a response wrapper: MboResponseWrapperDto is parameterised with DataDto,
 * whose faEligibility object nests the list of eligibility entries, each nullable.
 */
package com.valrevan.service.api.quabeza.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import com.google.gson.annotations.SerializedName

class FaAccountsEligibilityOutputWrapperDto : MboResponseWrapperDto<FaAccountsEligibilityOutputWrapperDto.DataDto>() {

    data class DataDto(
        @SerializedName("faEligibility")
        val faEligibility: FaEligibilityDto? = null
    )

    data class FaEligibilityDto(
        @SerializedName("eligibilities")
        val eligibilities: List<FaAccountsEligibilityDto>? = null
    )
}
