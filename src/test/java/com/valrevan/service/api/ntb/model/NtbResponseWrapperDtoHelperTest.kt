/*
 * toDataOrThrowable turns a Single of NtbResponseWrapperDto into a Single of its payload. A
 * wrapper built with no payload makes the Single fail with MacServiceThrowable instead of emitting
 * null.
 */
package com.valrevan.service.api.ntb.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single
import org.junit.Test

class NtbResponseWrapperDtoHelperTest {

    @Test
    fun emitsThePayload() {
        Single.just(NtbResponseWrapperDto("verified"))
            .toDataOrThrowable()
            .test()
            .assertValue("verified")
    }

    @Test
    fun aMissingPayloadIsAnError() {
        Single.just(NtbResponseWrapperDto<String>())
            .toDataOrThrowable()
            .test()
            .assertError(MacServiceThrowable::class.java)
    }
}
