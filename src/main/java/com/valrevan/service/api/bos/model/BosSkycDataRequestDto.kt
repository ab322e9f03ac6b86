/*
 * Request body with a single applicationId, nullable and null by default.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

data class BosSkycDataRequestDto(
    @SerializedName("applicationId")
    val applicationId: String?=null
)
