package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single

/**
 * A term deposit response: its payload under "data", null when the response carries none.
 */
open class TDResponseDtoWrapper<T>(
    @SerializedName("data")
    val data: T? = null
)

// Unwraps the payload, failing with a MacServiceThrowable when the wrapper carries no data
fun <T> Single<out TDResponseDtoWrapper<T>>.toDataOrThrowable(): Single<T> =
  flatMap { it.data?.let { data -> Single.just(data) } ?: Single.error(MacServiceThrowable("Null data")) }
