/*
 * Gson reads MboPayee entries from the data key and MboAddPayeeError entries from the errors key,
 * and either list stays null when its key is absent.
 */
package au.com.valrevan.mbo.repository.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboAddPayeeResponse(
    @SerializedName("data")
    val data: List<MboPayee>? = null,

    @SerializedName("errors")
    val errors: List<MboAddPayeeError>? = null
) : Serializable
