package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An account registered for NPP payments as the server sends it. Both fields may be missing; the
 * mapper refuses an account without either.
 */
data class NppAccountDto(
    @field:SerializedName("resource_id")
    val resourceId: String? = null,
    @field:SerializedName("account_name")
    val accountName: String? = null
) : Serializable
