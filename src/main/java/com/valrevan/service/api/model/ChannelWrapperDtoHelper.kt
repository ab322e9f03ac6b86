/*
 * Turns a wrapped response stream into its bare data, failing the stream with MacServiceThrowable
 * when data is null.
 */
package com.valrevan.service.api.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single

fun <T> Single<out ChannelResponseAndMetadataWrapperDto<T, *>>.toDataOrThrowable(): Single<T> {
    return flatMap { dataWrapper ->
        dataWrapper.data?.run { Single.just(this) }
                ?: Single.error(MacServiceThrowable("Null data"))
    }
}
