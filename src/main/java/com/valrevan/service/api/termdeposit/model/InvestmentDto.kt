package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The investment a term deposit application asks for: the opening deposit, the term, how often
 * interest is paid and what happens to it at maturity. Absent keys stay null.
 */
data class InvestmentDto(
  @SerializedName("initial_deposit")
  val initialDeposit: InitialDepositDto? = null,
  @SerializedName("term")
  val term: String? = null,
  @SerializedName("interest_frequency")
  val interestFrequency: String? = null,
  @SerializedName("interest_reinvestment_option")
  val interestReInvestmentOption: String? = null
) : Serializable
