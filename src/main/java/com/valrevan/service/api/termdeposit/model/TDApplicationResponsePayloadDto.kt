/*
 * Holds a term deposit application response: primary applicant, account details and related
 * parties, each read by Gson from its snake_case key.
 */
package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so any section missing from the JSON stays null.
 */
data class TDApplicationResponsePayloadDto(
  @SerializedName("primary_applicant")
  val primaryApplicant: TDPrimaryApplicantDto? = null,
  @SerializedName("new_account_details")
  val newAccountDetails: NewAccountDetailsDto? = null,
  @SerializedName("td_account_details")
  val tdAccountDetails: TDAccountDetailsDto? = null,
  @SerializedName("related_parties")
  val relatedParties: List<TDJointApplicantDto>? = null
) : Serializable
