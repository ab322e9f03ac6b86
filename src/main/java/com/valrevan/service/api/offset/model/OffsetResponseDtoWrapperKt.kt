package com.valrevan.service.api.offset.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single

/**
 * Unwraps the payload; a response without data fails with a MacServiceThrowable instead of
 * emitting null.
 */
fun <T> Single<out OffsetResponseDtoWrapper<T>>.toDataOrThrowable(): Single<T> =
    flatMap { it.data?.let { data -> Single.just(data) } ?: Single.error(MacServiceThrowable("Null data")) }
