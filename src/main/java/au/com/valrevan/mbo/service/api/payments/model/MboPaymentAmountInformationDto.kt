package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Wraps the instructed amount of a payment
 */
data class MboPaymentAmountInformationDto (
        @SerializedName("amount")
        val amount: MboInstructedAmountDto? = null
) : Serializable
