/*
 * Request body for a whitelist check, carrying an optional email, mobile number and product
 * details. Every field defaults to null, so callers set only what they have.
 */
package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WhiteListRequestDto(

    @SerializedName("email")
    val emailAddress: String? = null,

    @SerializedName("mobile")
    val mobile: String? = null,

    @SerializedName("productDetails")
    val productDetails: ProductDetailsDto? = null

) : Serializable
