package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The existing account the application is linked to, named by its resource id.
 */
data class NtbLinkedAccountDto(
    @SerializedName("resource_id")
    val resourceId: String? = null
) : Serializable
