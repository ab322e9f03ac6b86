/*
 * Serializable set of three required ids that Gson writes under the snake_case keys channel_id,
 * resource_id and transaction_id.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddAttachmentRequestAccountDto(
    @SerializedName("channel_id")
    val accountId: String,
    @SerializedName("resource_id")
    val accountResourceId: String,
    @SerializedName("transaction_id")
    val transactionId: String
) : Serializable
