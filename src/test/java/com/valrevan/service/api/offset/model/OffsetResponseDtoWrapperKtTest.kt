/*
 * toDataOrThrowable turns a Single of OffsetResponseDtoWrapper into a Single of its payload. A
 * wrapper with no payload makes the Single fail with MacServiceThrowable instead of emitting null.
 */
package com.valrevan.service.api.offset.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single
import org.junit.Test

class OffsetResponseDtoWrapperKtTest {

    @Test
    fun emitsThePayload() {
        Single.just(OffsetResponseDtoWrapper("offers"))
            .toDataOrThrowable()
            .test()
            .assertValue("offers")
    }

    @Test
    fun aMissingPayloadIsAnError() {
        Single.just(OffsetResponseDtoWrapper<String>())
            .toDataOrThrowable()
            .test()
            .assertError(MacServiceThrowable::class.java)
    }
}
