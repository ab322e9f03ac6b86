/*
 * Gson ESI activity payload holding two id lists, resourceIds and openResourceIds, and a list of
 * MfaEsiClosedAccountDto entries. Every field defaults to null, and only creation_date_time uses a
 * snake_case key.
 */
package com.valrevan.service.api.mfa.model.esi

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MfaEsiRequestPayload(
  @SerializedName("creation_date_time")
  var creationDateTime: String? = null,
  @SerializedName("softwareProductName")
  var softwareProductName: String? = null,
  @SerializedName("resourceIds")
  var resourceIds: List<String>? = null,
  @SerializedName("openResourceIds")
  var openResourceIds: List<String>? = null,
  @SerializedName("closedAccountDetails")
  var closedAccountDetails: List<MfaEsiClosedAccountDto>? = null
) : Serializable
