@file:JvmName("BosResponseWrapperDtoKt")

package com.valrevan.service.api.bos.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.rxjava3.core.Single

/**
 * Extension function for [BosResponseWrapperDto] which will emit the data object of the
 * wrapper or convert the wrapper to a [MacServiceThrowable].
 */
internal fun<T : Any?> Single<out BosResponseWrapperDto<T>>.toDataOrThrowable(): Single<T> {
    // A null data fails the Single with MacServiceThrowable instead, so downstream only receives a
    // non-null value.
    return flatMap {
        if (it.data != null) Single.just(it.data)
        else Single.error(MacServiceThrowable("Null data"))
    }
}
