/*
 * Gson model for one closed account in an ESI request. Every field is nullable except productName,
 * which is non-nullable and defaults to an empty string.
 */
package com.valrevan.service.api.mfa.model.esi

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MfaEsiClosedAccountDto(
  @SerializedName("resourceId")
  var resourceId: String? = null,
  @SerializedName("bsb")
  var bsb: String? = null,
  @SerializedName("accountNumber")
  var accountNumber: String? = null,
  @SerializedName("status")
  var status: String? = null,
  @SerializedName("productName")
  var productName: String = ""
) : Serializable
