/*
 * Pairs a payee with its sequence number for Gson mapping; both fields default to null.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboLinkedPayee(
    @SerializedName("sequenceNumber") val sequenceNumber: Int? = null,
    @SerializedName("payee") val payee: MboPayeeData? = null
) : Serializable
