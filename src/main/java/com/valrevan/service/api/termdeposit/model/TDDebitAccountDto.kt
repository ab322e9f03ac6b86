/*
 * Holds one optional resource id, read from "resource_id".
 */
package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TDDebitAccountDto(
  @SerializedName("resource_id")
  val resourceId: String? = null
) : Serializable
