package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * Turns data sharing on or off for one secondary user, named by their mac id.
 */
data class CdrUpdateSecondaryUserPermissionRequest(
    @SerializedName("enable")
    val enable: Boolean,

    @SerializedName("macId")
    val macId: String
)
