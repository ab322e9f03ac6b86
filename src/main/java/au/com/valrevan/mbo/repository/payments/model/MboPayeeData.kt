/*
 * Serializable Gson model that holds only a payee's optional id.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboPayeeData(

    @SerializedName("id")
    val id: String? = null

): Serializable
