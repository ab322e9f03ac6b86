package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Amount and currency of a payment.
 */
data class MboPaymentAmountDto(
        @SerializedName("amount")
        var amount: BigDecimal? = null,
        @SerializedName("currency")
        var currency: String? = null
) : Serializable
