package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The collateral held against a facility, in the response's data; the list is null when the
 * service sends none.
 */
class CollateralResponseDto : ChannelResponseWrapperDto<CollateralResponseDto.CollateralData>() {

    data class CollateralData(
        @field:SerializedName("collateralList")
        val collateralList: List<CollateralDto>? = null
    )
}
