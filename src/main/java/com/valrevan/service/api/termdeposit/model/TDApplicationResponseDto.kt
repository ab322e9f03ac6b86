package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * A term deposit application: its id and its payload; the mapper refuses one without an id.
 */
data class TDApplicationResponseDto(
  @SerializedName("id")
  val id: String? = null,

  @SerializedName("payload")
  val payload: TDApplicationResponsePayloadDto? = null
)
