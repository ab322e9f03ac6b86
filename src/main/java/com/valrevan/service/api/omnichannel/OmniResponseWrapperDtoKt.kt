package com.valrevan.service.api.omnichannel

import fu.v_2
import fu.C

fun <T, S: OmniResponseWrapperDto<T>, R> v_2<S>.toDataOrThrowable(
    dataConverter: (T, S) -> R?,
    isEmptyData: (R) -> Boolean
): v_2<R> {
    return this.C { responseWrapperDto ->
        if (responseWrapperDto.data != null) {
            val data = dataConverter(responseWrapperDto.data!!, responseWrapperDto)
            if (data != null) {
                // Data with errors still succeeds unless isEmptyData reports it empty; only empty
                // data plus errors fails.
                if (isEmptyData(data) && responseWrapperDto.hasError()) {
                    v_2.error(OmniMacServiceThrowable("Errors found in response: ${responseWrapperDto.errors}", responseWrapperDto))
                } else {
                    v_2.just(data)
                }
            } else {
                // A converter returning null is treated as a failure, and the wrapper is kept for
                // its errors.
                v_2.error(OmniMacServiceThrowable("Null data found after conversion. Errors:${responseWrapperDto.errors}", responseWrapperDto))
            }
        } else {
            v_2.error(OmniMacServiceThrowable("Data object is null. Errors:${responseWrapperDto.errors}", responseWrapperDto))
        }
    }
}

fun <T> v_2<out OmniResponseWrapperDto<T>>.toDataOrThrowable(isEmptyData: (T) -> Boolean): v_2<T> {
    return this.toDataOrThrowable({ data, _ -> data }, isEmptyData)
}

/**
 * Unlike the overloads above, errors are ignored whenever data is non-null.
 */
fun <T> v_2<out OmniResponseWrapperDto<T>>.toDataOrThrowable(): v_2<T> {
    return this.C {
        it.data?.let { data ->
            v_2.just(data)
        } ?: run {
            v_2.error(OmniMacServiceThrowable("Null data", it))
        }
    }
}
