/*
 * Serializable Gson model that names a linked account by its optional resource id.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LinkedAccountDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
) : Serializable
