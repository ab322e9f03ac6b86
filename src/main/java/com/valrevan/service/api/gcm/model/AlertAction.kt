/*
 * Gson-mapped alert action whose type, text and url keys match the property names.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AlertAction(
  @SerializedName("type")
  val type: String,
  @SerializedName("text")
  val text: String,
  @SerializedName("url")
  val url: String
)
