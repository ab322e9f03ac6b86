package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName

/**
 * An offset (new product) response: its payload under "data", null when the response carries
 * none.
 */
open class OffsetResponseDtoWrapper<T>(
    @SerializedName("data")
    val data: T? = null
)
