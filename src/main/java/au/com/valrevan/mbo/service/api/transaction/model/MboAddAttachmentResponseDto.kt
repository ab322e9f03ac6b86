/*
 * Gson-mapped result of adding an attachment; every field defaults to null, so a key missing from
 * the JSON leaves that property null.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboAddAttachmentResponseDto(
    @SerializedName("attachmentId")
    val attachmentId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("accountResourceId")
    val accountResourceId: String? = null
) : Serializable
