package com.valrevan.service.api.model

import com.valrevan.service.api.exception.MacServiceThrowable
import fu.v_2
import fu.C

/**
 * A null data field becomes MacServiceThrowable("Null data") instead of a value.
 */
fun <T> v_2<out ChannelResponseAndMetadataWrapperDto<T, *>>.toDataOrThrowable(): v_2<T> {
    return C { dataWrapper ->
        dataWrapper.data?.run { v_2.just(this) }
                ?: v_2.error(MacServiceThrowable("Null data"))
    }
}
