package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All counts return 0 when intents is null. An intent whose task_type matches none of the three
 * types is counted only by totalCount, so the type counts can sum to less.
 */
data class BbBulkApprovalInitiation(
    @SerializedName("intents")
    var intents: List<BbBulkApprovalIntent>? = null,
) : Serializable {

    /**
     * Returns the number of intents with task_type "ACCOUNT_REQUEST".
     */
    fun accountRequestCount(): Int = intents?.count { it.isAccountRequest() } ?: 0

    /**
     * Returns the number of intents with task_type "FILE_UPLOAD".
     */
    fun fileUploadCount(): Int = intents?.count { it.isFileUpload() } ?: 0

    /**
     * Returns the total number of intents in this initiation.
     */
    fun totalCount(): Int = intents?.size ?: 0

    /**
     * Returns the number of intents with task_type "TRANSACTION".
     */
    fun transactionCount(): Int = intents?.count { it.isTransaction() } ?: 0
}
