package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.exception.MacServiceThrowable
import fu.v_2
import fu.C

/**
 * A term deposit response: its payload under "data", null when the response carries none.
 */
open class TDResponseDtoWrapper<T>(
    @SerializedName("data")
    val data: T? = null
)

// Unwraps the payload, failing with a MacServiceThrowable when the wrapper carries no data
fun <T> v_2<out TDResponseDtoWrapper<T>>.toDataOrThrowable(): v_2<T> =
  C { it.data?.let { data -> v_2.just(data) } ?: v_2.error(MacServiceThrowable("Null data")) }
