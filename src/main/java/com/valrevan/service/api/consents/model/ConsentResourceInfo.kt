/*
 * Reads a nullable account list from the JSON key accounts and exposes it as accountInfo.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

data class ConsentResourceInfo(
    @SerializedName(value = "accounts") val accountInfo: List<ConsentAccountInfo>? = null,
)
