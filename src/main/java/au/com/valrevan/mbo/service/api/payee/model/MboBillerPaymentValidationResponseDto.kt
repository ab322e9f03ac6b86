/*
 * Holds one payment validation result, read from snake_case JSON keys.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * valid is nullable, so a missing key yields null rather than false.
 */
data class MboBillerPaymentValidationResponseDto(
  @SerializedName("valid")
  val valid: Boolean? = null,

  @SerializedName("validation_code")
  val validationCode: String? = null,

  @SerializedName("description")
  val description: String? = null
): Serializable
