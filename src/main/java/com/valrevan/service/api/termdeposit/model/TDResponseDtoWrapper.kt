package com.valrevan.service.api.termdeposit.model

import com.valrevan.service.api.exception.MacServiceThrowable
import fu.v_2
import fu.C

// Unwraps the payload, failing with a MacServiceThrowable when the wrapper carries no data
fun <T> v_2<out TDResponseDtoWrapper<T>>.toDataOrThrowable(): v_2<T> =
  C { it.data?.let { data -> v_2.just(data) } ?: v_2.error(MacServiceThrowable("Null data")) }
