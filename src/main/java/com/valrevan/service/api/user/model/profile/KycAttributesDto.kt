/*
 * Serializable Gson model grouping an alert id with its list of KYC attributes; both are mutable
 * and default to null.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KycAttributesDto(

    @SerializedName("alertId")
    var alertId: String? = null,
    @SerializedName("attributes")
    var attributes: List<KycAttribute>? = null
) : Serializable
