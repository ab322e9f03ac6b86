/*
 * Holds one biller validation result, read from snake_case JSON keys, and can be Java-serialized.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * variableCrn is a nullable Boolean, so null means the key was absent or null, which is distinct
 * from false.
 */
data class MboBillerValidationResponseDto(
  @SerializedName("biller_code")
  val billerCode: String? = null,

  @SerializedName("biller_institution")
  val billerInstitution: String? = null,

  @SerializedName("biller_short_name")
  val billerShortName: String? = null,

  @SerializedName("full_name")
  val fullName: String? = null,

  @SerializedName("variable_crn")
  val variableCrn: Boolean? = null
): Serializable
