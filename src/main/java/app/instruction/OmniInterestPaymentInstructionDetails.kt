package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Interest payment instruction details
 */
data class OmniInterestPaymentInstructionDetails(
    @SerializedName("interestPaymentFrequency")
    val interestPaymentFrequency: String? = null,
    @SerializedName("interestPaymentMethod")
    val interestPaymentMethod: String? = null
) : Serializable
