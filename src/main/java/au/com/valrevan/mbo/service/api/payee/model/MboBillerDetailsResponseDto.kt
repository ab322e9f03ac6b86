/*
 * Holds a biller's details, with each snake_case JSON key mapped to a property through
 * SerializedName.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so a key absent from the JSON leaves its property null.
 */
data class MboBillerDetailsResponseDto(
  @SerializedName("biller_code")
  val billerCode: String? = null,

  @SerializedName("biller_institution")
  val billerInstitution: String? = null,

  @SerializedName("biller_short_name")
  val billerShortName: String? = null,

  @SerializedName("full_name")
  val fullName: String? = null,

  @SerializedName("variable_crn")
  val variableCrn: Boolean? = null,

  @SerializedName("payment_details")
  val paymentDetails: List<MboPaymentDetailsDto>? = null
) : Serializable
