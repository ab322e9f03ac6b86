/*
 * Gson fills one error entry from the JSON keys code, title, detail and meta. The first three are
 * non-null strings, and meta is an optional MboAddPayeeErrorMeta that is null unless given.
 */
package au.com.valrevan.mbo.repository.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboAddPayeeError(
    @SerializedName("code")
    val code: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("detail")
    val detail: String,

    @SerializedName("meta")
    val meta: MboAddPayeeErrorMeta? = null
) : Serializable
