package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Entry under `errors[]`. [meta] is optional.
 */
data class MboAddPayeeErrorDto(
    @SerializedName("code") val code: String,
    @SerializedName("title") val title: String,
    @SerializedName("detail") val detail: String,
    @SerializedName("meta") val meta: MboAddPayeeErrorMetaDto? = null,
) : Serializable
