/*
 * Pairs an id with new account details, written under "id" and "new_account_details".
 */
package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null.
 */
data class TDCreateApplicationRequestDto(
  @SerializedName("id")
  val id: String,
  @SerializedName("new_account_details")
  val newAccountDetails: NewAccountDetailsDto
)
