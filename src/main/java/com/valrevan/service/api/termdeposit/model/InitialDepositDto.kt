package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The amount deposited when a term deposit opens, as the server writes it.
 */
data class InitialDepositDto(
  @SerializedName("amount")
  val amount: String? = null
) : Serializable
