/*
 * Carries a biller payment to be checked, written out under snake_case JSON keys.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a required non-null String, including amount and date, so callers pass them as
 * already-formatted text.
 */
data class MboBillerPaymentValidationRequestDto(
  @SerializedName("biller_code")
  val billerCode: String,

  @SerializedName("crn")
  val crn: String,

  @SerializedName("payment_amount")
  val paymentAmount: String,

  @SerializedName("payment_method")
  val paymentMethod: String,

  @SerializedName("entry_method")
  val entryMethod: String,

  @SerializedName("payment_date")
  val paymentDate: String
) : Serializable
