package com.valrevan.service.api.wealth.model

import com.google.gson.annotations.SerializedName

/**
 * The corporate actions of a wealth account; a missing list reads as empty.
 */
data class CorporateActionsDto(
    @SerializedName("corporateActions") val corporateActions: List<CorporateActionDto> = emptyList()
)
