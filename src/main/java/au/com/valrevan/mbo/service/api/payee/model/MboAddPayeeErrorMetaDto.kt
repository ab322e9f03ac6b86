package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Error metadata. Only `duplicate_payee`, which is nullable.
 */
data class MboAddPayeeErrorMetaDto(
    @SerializedName("duplicate_payee") val duplicatePayee: MboDuplicatePayeeDto? = null,
) : Serializable
