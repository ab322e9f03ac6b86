/*
 * Gson-mapped, Serializable body holding one nullable creation_date_time string, kept as unparsed
 * text.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboCancelPaymentRequestDto(
    @SerializedName("creation_date_time") val creationDateTime: String? = null
) : Serializable
