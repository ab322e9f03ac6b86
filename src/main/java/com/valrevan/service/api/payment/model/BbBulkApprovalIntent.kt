package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Type checks are exact, case-sensitive string matches, and a null field makes each check false.
 * The upload checks read event_name, not task_type.
 */
data class BbBulkApprovalIntent(
    @SerializedName("task_type")
    var taskType: String? = null,
    @SerializedName("event_name")
    var eventName: String? = null,
    @SerializedName("task_name")
    var taskName: String? = null,
    @SerializedName("filename")
    var fileName: String? = null,
    @SerializedName("intent_creator_id")
    var intentCreatorId: String? = null,
    @SerializedName("facility")
    var facility: BbBulkApprovalFacility? = null,
    @SerializedName("to_information")
    var toInformation: BbBulkApprovalToInformation? = null,
    @SerializedName("account")
    var account: BbBulkApprovalToInformation? = null,
    @SerializedName("instructed_amount")
    var instructedAmount: BbPaymentAmount? = null,
) : Serializable {
    /**
     * Returns true when the intent is for ABA upload.
     */
    fun isAbaUpload(): Boolean = eventName == "ABA_UPLOAD"

    /**
     * Returns true when the intent is an account request.
     */
    fun isAccountRequest(): Boolean = taskType == "ACCOUNT_REQUEST"

    /**
     * Returns true when the intent is for BPAY upload.
     */
    fun isBpayUpload(): Boolean = eventName == "BPAY_UPLOAD"

    /**
     * Returns true when the intent is a file upload.
     */
    fun isFileUpload(): Boolean = taskType == "FILE_UPLOAD"

    /**
     * Returns true when the intent is a transaction.
     */
    fun isTransaction(): Boolean = taskType == "TRANSACTION"
}
