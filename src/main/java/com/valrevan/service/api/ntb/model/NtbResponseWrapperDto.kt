package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * A new-to-bank response: its payload under "data", null when the response carries none.
 */
open class NtbResponseWrapperDto<T>(
    @SerializedName("data")
    val data: T? = null
)
