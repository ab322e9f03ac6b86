/*
 * Holds a file payment's confirmation status and time, both kept as raw strings with no parsing or
 * checks.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboFilePaymentValidation(
        @SerializedName("confirmation_date_time")
        val confirmationDateTime: String? = null,
        @SerializedName("confirmation_status")
        val confirmationStatus: String? = null
) : Serializable
