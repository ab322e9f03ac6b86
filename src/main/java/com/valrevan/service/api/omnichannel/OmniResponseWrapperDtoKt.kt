/*
 * Rx extensions that turn a wrapped response into its payload or an OmniMacServiceThrowable
 * carrying the response; the two-argument form does the checks, the one-lambda form reuses it
 * without converting, and the no-argument form only rejects null data.
 */
package com.valrevan.service.api.omnichannel

import io.reactivex.Single

fun <T, S: OmniResponseWrapperDto<T>, R> Single<S>.toDataOrThrowable(
    dataConverter: (T, S) -> R?,
    isEmptyData: (R) -> Boolean
): Single<R> {
    return this.flatMap { responseWrapperDto ->
        if (responseWrapperDto.data != null) {
            val data = dataConverter(responseWrapperDto.data!!, responseWrapperDto)
            if (data != null) {
                // Empty converted data counts as a failure only if the response also reports
                // errors; empty data with no errors still succeeds.
                if (isEmptyData(data) && responseWrapperDto.hasError()) {
                    Single.error(OmniMacServiceThrowable("Errors found in response: ${responseWrapperDto.errors}", responseWrapperDto))
                } else {
                    Single.just(data)
                }
            } else {
                Single.error(OmniMacServiceThrowable("Null data found after conversion. Errors:${responseWrapperDto.errors}", responseWrapperDto))
            }
        } else {
            Single.error(OmniMacServiceThrowable("Data object is null. Errors:${responseWrapperDto.errors}", responseWrapperDto))
        }
    }
}

fun <T> Single<out OmniResponseWrapperDto<T>>.toDataOrThrowable(isEmptyData: (T) -> Boolean): Single<T> {
    return this.toDataOrThrowable({ data, _ -> data }, isEmptyData)
}

/**
 * Skips the emptiness check, so errors that arrive beside non-null data are ignored.
 */
fun <T> Single<out OmniResponseWrapperDto<T>>.toDataOrThrowable(): Single<T> {
    return this.flatMap {
        it.data?.let { data ->
            Single.just(data)
        } ?: run {
            Single.error(OmniMacServiceThrowable("Null data", it))
        }
    }
}
