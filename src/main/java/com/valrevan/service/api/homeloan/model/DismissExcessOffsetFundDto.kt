package com.valrevan.service.api.homeloan.model

import com.google.gson.annotations.SerializedName

/**
 * Dismisses the excess offset funds banner for the events it names.
 */
data class DismissExcessOffsetFundDto(
    @SerializedName("value")
    val value: DismissExcessOffsetFundValueDto
) {
    data class DismissExcessOffsetFundValueDto(
        @SerializedName("eventIds")
        val eventIds: List<DismissalDto>
    )

    /**
     * One dismissed event, named by its resource id.
     */
    data class DismissalDto(
        @SerializedName("resourceId")
        val resourceId: String
    )
}
