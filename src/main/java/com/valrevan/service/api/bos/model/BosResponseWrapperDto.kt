package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * A BOS response that carries its payload under "data"; data is null when the response has none.
 */
open class BosResponseWrapperDto<T>(
    @SerializedName("data")
    val data: T? = null
)
