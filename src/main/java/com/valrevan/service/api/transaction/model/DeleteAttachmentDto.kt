package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer to deleting an attachment; status is "success" when it was removed.
 */
data class DeleteAttachmentDto(
    @SerializedName("status") val status: String? = null
) : Serializable
