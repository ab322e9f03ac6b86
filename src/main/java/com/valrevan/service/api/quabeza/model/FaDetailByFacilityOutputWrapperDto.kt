/*
 * Gives the response wrapper a data payload holding facilitiesByIds, each element read as
 * PriveTroDto.MboFacilityDto; a missing list stays null.
 */
package com.valrevan.service.api.quabeza.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.omnichannel.account.PriveTroDto

class FaDetailByFacilityOutputWrapperDto : MboResponseWrapperDto<FaDetailByFacilityOutputWrapperDto.DataDto>() {
    data class DataDto(
        @SerializedName("facilitiesByIds")
        val facilitiesByIds: List<PriveTroDto.MboFacilityDto>? = null
    )
}
