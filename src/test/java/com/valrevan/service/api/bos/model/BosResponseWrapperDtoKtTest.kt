/*
 * Checks toDataOrThrowable on a Single of BosResponseWrapperDto: the data is emitted when it is
 * present, and null data becomes a MacServiceThrowable error.
 */
package com.valrevan.service.api.bos.model

import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.rxjava3.core.Single
import org.junit.Test

class BosResponseWrapperDtoKtTest {

    @Test
    fun dataIsEmitted() {
        Single.just(BosResponseWrapperDto("payload")).toDataOrThrowable()
            .test()
            .assertValue("payload")
    }

    @Test
    fun nullDataFailsWithMacServiceThrowable() {
        // The explicit type argument is needed because null gives nothing to infer the type from.
        Single.just(BosResponseWrapperDto<String>(null)).toDataOrThrowable()
            .test()
            .assertError(MacServiceThrowable::class.java)
    }
}
