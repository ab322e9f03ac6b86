/*
 * Reads the result of a CRN check from JSON.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * A null valid value means the key was absent, which is distinct from false.
 */
data class MboCrnValidationResponseDto(
    @SerializedName("valid")
    val valid: Boolean? = null
)
