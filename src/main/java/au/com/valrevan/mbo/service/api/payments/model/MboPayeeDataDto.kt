package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payee detail
 */
data class MboPayeeDataDto (
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("owner_type")
        val ownerType: String? = null,
        @SerializedName("owner_id")
        val ownerId: String? = null
) : Serializable
