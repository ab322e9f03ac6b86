/*
 * Holds one failed business rule's code and message, both optional, as Gson reads them from JSON.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboFailedBusinessRuleDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null
) : Serializable
