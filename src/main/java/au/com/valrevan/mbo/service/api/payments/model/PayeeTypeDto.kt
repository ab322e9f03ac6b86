/*
 * Gson-mapped payee type record with an id and creation and modification timestamps kept as raw
 * strings, all nullable.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayeeTypeDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("creation_date_time") val creationDateTime: String? = null,
    @SerializedName("modified_date_time") val modifiedDateTime: String? = null
) : Serializable
