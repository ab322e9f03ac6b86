/*
 * Response envelope pairing nullable consent data with a nullable list of ConsentErrorDto errors.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

data class ConsentsDataDto(
    @SerializedName(value = "data") val data: ConsentListDto?,
    @SerializedName(value = "errors") val errors: List<ConsentErrorDto>?,
)
