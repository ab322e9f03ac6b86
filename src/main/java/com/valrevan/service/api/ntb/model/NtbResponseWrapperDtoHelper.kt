/*
 * Unwraps an NTB response wrapper stream to its data payload.
 */
package com.valrevan.service.api.ntb.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single

/**
 * Singles cannot emit null, so null data fails with MacServiceThrowable.
 */
internal fun <T> Single<out NtbResponseWrapperDto<T>>.toDataOrThrowable(): Single<T> = flatMap { wrapper ->
    wrapper.data
        ?.let { Single.just<T>(it) }
        ?: Single.error(MacServiceThrowable("Null data"))
}
