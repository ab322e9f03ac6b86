package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The product a white-list lookup is made for, in the request's camelCase keys.
 */
data class ProductDetailsDto(
    @SerializedName("productId")
    val productId: String? = null
) : Serializable
