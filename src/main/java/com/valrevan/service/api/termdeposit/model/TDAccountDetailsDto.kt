package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The term deposit's debit account and investment; either stays null when absent.
 */
data class TDAccountDetailsDto(
  @SerializedName("debit_account")
  val debitAccount: TDDebitAccountDto? = null,
  @SerializedName("investment")
  val investment: InvestmentDto? = null
) : Serializable
