package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * The product the term deposit application opens, sent and read under "product_id".
 */
data class NewAccountDetailsDto(
  @SerializedName("product_id")
  val productId: String? = null
)
