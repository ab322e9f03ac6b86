/*
 * Wraps a payee id for Gson mapping; it defaults to null.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboPayee(
    @SerializedName("id") val id: String? = null
) : Serializable
