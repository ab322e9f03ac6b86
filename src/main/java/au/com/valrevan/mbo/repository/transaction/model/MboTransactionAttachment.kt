package au.com.valrevan.mbo.repository.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This Mbo class is the transaction attachment object model.
 */
data class MboTransactionAttachment(

    @SerializedName("resourceId") val resourceId: String?,

    @SerializedName("transactionId") val transactionId: String?,

    @SerializedName("attachmentId") val attachmentId: String?,

    @SerializedName("attachmentName") val attachmentName: String?
): Serializable
