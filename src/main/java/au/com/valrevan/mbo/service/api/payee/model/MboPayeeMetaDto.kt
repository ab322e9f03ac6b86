/*
 * Metadata returned with a payee list, holding the total count.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPayeeMetaDto(
    @SerializedName("total_count")
    val totalCount: Int? = null
) : Serializable
