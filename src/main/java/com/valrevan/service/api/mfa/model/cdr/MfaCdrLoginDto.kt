/*
 * Gson model with two nullable string fields; creation_date_time is kept as a raw, unparsed
 * string.
 */
package com.valrevan.service.api.mfa.model.cdr

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MfaCdrLoginDto (
  @SerializedName("adr_name") var adrName: String? = null,
  @SerializedName("creation_date_time") var creationDateTime: String? = null
): Serializable
