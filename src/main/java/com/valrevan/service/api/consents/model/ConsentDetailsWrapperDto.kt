/*
 * Outermost Gson layer of the consent details response; a body without a data key yields null
 * data.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

data class ConsentDetailsWrapperDto(
    @SerializedName("data")
    val data: ConsentDetailsDataDto?
)
