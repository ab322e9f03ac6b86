/*
 * Tests PayeeServiceImpl.lookupPayee against a ChannelServicesAPI built with
 * java.lang.reflect.Proxy. The proxy answers lookupPayee with a fixed wrapper and records each
 * request body in sentRequests. It throws on any other method, so an unexpected call fails the
 * test. Analytics is a proxy that returns null from every method.
 */
package com.valrevan.service.api.payee

import analytics2.Analytics
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class PayeeServiceImplTest {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private val sentRequests = mutableListOf<Any?>()

    /**
     * Returning null suits only methods whose return type is an object or void. A method returning
     * a primitive would throw NullPointerException, because the proxy cannot unbox null.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /** Answers lookupPayee with the given wrapper and records each request body it is sent. */
    private fun api(wrapper: PayeeLookupResponseDtoWrapper) = Proxy.newProxyInstance(
        ChannelServicesAPI::class.java.classLoader, arrayOf(ChannelServicesAPI::class.java)
    ) { _, method, args ->
        if (method.name == "lookupPayee") {
            // The first argument of lookupPayee is the request body, kept so the test can check
            // what the service built.
            sentRequests.add(args[0])
            Single.just(wrapper)
        } else {
            // Any call other than lookupPayee surfaces as an error, so the service must make no
            // other API call.
            throw UnsupportedOperationException(method.name)
        }
    } as ChannelServicesAPI

    @Test
    fun lookupPayeeSendsTheBsbAccountAndNameAndGivesTheResponseData() {
        val response = PayeeLookupResponseDto(mac = "mac-1")
        // The wrapper's data is set after construction, and the service is expected to hand back
        // this exact object.
        val wrapper = PayeeLookupResponseDtoWrapper().apply { data = response }

        val result = PayeeServiceImpl(api(wrapper), analytics)
            .lookupPayee("062000", "12345678", "Jane Citizen")
            .blockingGet()

        assertEquals(response, result)
        // single() also asserts that exactly one request was sent, and the cast checks that its
        // type is LookupPayeeRequestDto.
        val request = sentRequests.single() as LookupPayeeRequestDto
        assertEquals("062000", request.bsb)
        assertEquals("12345678", request.accountNumber)
        assertEquals("Jane Citizen", request.payeeName)
    }

    @Test
    fun lookupPayeeFailsWhenTheResponseHasNoData() {
        val error = PayeeServiceImpl(api(PayeeLookupResponseDtoWrapper()), analytics)
            .lookupPayee("062000", "12345678", "Jane Citizen")
            .test()
            .errors()

        // A wrapper whose data was never set makes the Single fail with the message "Null data".
        assertTrue(error.single().message == "Null data")
    }
}
