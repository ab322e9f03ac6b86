/*
 * Payment limits and method for a payee, where any field missing from the JSON stays null and the
 * date stays an unparsed string.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPaymentDetailsDto(
    @SerializedName("effective_date")
    val effectiveDate: String? = null,
    @SerializedName("max_amount")
    val maxAmount: Double? = null,
    @SerializedName("min_amount")
    val minAmount: Double? = null,
    @SerializedName("payment_method")
    val paymentMethod: String? = null
) : Serializable
