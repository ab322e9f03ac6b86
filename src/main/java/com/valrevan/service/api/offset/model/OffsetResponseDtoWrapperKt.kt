package com.valrevan.service.api.offset.model

import com.valrevan.service.api.exception.MacServiceThrowable
import fu.C
import fu.v_2

/**
 * Unwraps the payload; a response without data fails with a MacServiceThrowable instead of
 * emitting null.
 */
fun <T> v_2<out OffsetResponseDtoWrapper<T>>.toDataOrThrowable(): v_2<T> =
    C { it.data?.let { data -> v_2.just(data) } ?: v_2.error(MacServiceThrowable("Null data")) }
