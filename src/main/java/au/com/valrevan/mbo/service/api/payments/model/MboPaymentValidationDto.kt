/*
 * Holds the validation warnings that Gson reads from a "warnings" JSON list, each one a nullable
 * code and description pair; if the list is absent, it stays null.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPaymentValidationDto(
    @SerializedName("warnings")
    val warnings: List<MboValidationWarningDto>? = null
) : Serializable {
    data class MboValidationWarningDto(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("description")
        val description: String? = null
    ) : Serializable
}
