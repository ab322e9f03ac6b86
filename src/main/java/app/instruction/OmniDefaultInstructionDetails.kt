package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Default instruction details: investment term and interest payment settings
 */
data class OmniDefaultInstructionDetails(
    @SerializedName("term")
    val term: OmniTermDepositInvestmentTerm? = null,
    @SerializedName("interestPaymentFrequency")
    val interestPaymentFrequency: String? = null,
    @SerializedName("interestPaymentMethod")
    val interestPaymentMethod: String? = null
) : Serializable
