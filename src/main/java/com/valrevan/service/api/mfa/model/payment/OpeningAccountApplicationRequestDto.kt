package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Class represents the data transfer object for an opening account application request.
 */
data class OpeningAccountApplicationRequestDto(
    @SerializedName("application_id")
    var applicationId: String? = null
) : Serializable
