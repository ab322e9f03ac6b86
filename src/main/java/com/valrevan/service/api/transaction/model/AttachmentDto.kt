/*
 * Serializable attachment with a non-null id and name under JSON keys of the same names.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttachmentDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
) : Serializable
