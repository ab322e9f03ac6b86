package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The product the new account is opened with.
 */
data class NewAccountDetailsDto(
    @SerializedName("product_id")
    val productId: String? = null
) : Serializable
