/*
 * Gson-mapped attachment reference read from JSON keys documentId and fileName; either may be
 * absent.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddAttachmentDto(
    @SerializedName("documentId")
    var id: String? = null,
    @SerializedName("fileName")
    var name: String? = null,
) : Serializable
