/*
 * Holds the same biller fields and JSON keys as MboBillerValidationResponseDto, but does not
 * implement Serializable.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * Properties default to null when their keys are absent.
 */
data class MboBillerValidationDto(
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
)
