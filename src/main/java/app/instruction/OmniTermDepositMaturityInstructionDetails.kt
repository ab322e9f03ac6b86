package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Term deposit maturity instruction details
 */
data class OmniTermDepositMaturityInstructionDetails(
    @SerializedName("instructionId")
    val instructionId: String? = null,
    @SerializedName("instruction")
    val instruction: String? = null,
    @SerializedName("instructionProcessing")
    val instructionProcessing: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("rolloverTerm")
    val rolloverTerm: RolloverTerm? = null,
    @SerializedName("interestPaymentFrequency")
    val interestPaymentFrequency: String? = null,
    @SerializedName("interestPaymentMethod")
    val interestPaymentMethod: String? = null,
    @SerializedName("submissionChannel")
    val submissionChannel: String? = null,
    @SerializedName("submissionUser")
    val submissionUser: String? = null,
    @SerializedName("submissionUserType")
    val submissionUserType: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("executionDate")
    val executionDate: String? = null,
    @SerializedName("isRelevant")
    val isRelevant: Boolean? = null,
    @SerializedName("isRelevantRealtime")
    val isRelevantRealtime: Boolean? = null
) : Serializable
