package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * Updates a term deposit application; sections left null are not sent.
 */
data class TDUpdateApplicationRequestDto(
  @SerializedName("primary_applicant")
  val primaryApplicant: TDPrimaryApplicantDto? = null,

  @SerializedName("td_account_details")
  val tdAccountDetails: TDAccountDetailsDto? = null,

  @SerializedName("new_account_details")
  val newAccountDetails: NewAccountDetailsDto? = null,

  @SerializedName("related_parties")
  val relatedParties: List<TDJointApplicantDto>? = null
)
