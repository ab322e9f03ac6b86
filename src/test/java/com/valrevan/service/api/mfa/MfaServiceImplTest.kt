/*
 * Tests MfaServiceImpl over dynamic proxies rather than real API implementations. The
 * ChannelServicesAPI proxy answers one named method with a Single of the given response and
 * records the method name and first argument. Any other method on it, and every method of
 * NewToBankAPI, ProductionApi and FeatureFlags, throws, so a test fails if the service reaches
 * them. getStatus maps the activity status string to Status regardless of letter case.
 * getMfaChangePasswordDetails returns the request payload with the status, or fails with "Null
 * request payload" when the payload is absent.
 */
package com.valrevan.service.api.mfa

import analytics2.Analytics
import app.core.FeatureFlags
import com.google.gson.Gson
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.mfa.model.MfaStatusDto
import com.valrevan.service.api.mfa.model.MfaStatusWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityDetailsWrapperDto
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.lang.reflect.Proxy

class MfaServiceImplTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private val calledWith = mutableListOf<Pair<String, Any?>>()

    /**
     * Builds a proxy of interface T whose every method throws UnsupportedOperationException with
     * the method's name.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /**
     * Every call on this proxy returns null, so analytics calls made by the service have no
     * effect.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /** Answers the one named call with the given response and records the activity id it is sent. */
    private fun service(call: String, response: Any): MfaServiceImpl {
        val api = Proxy.newProxyInstance(
            ChannelServicesAPI::class.java.classLoader, arrayOf(ChannelServicesAPI::class.java)
        ) { _, method, args ->
            if (method.name != call) throw UnsupportedOperationException(method.name)
            calledWith.add(method.name to args[0])
            Single.just(response)
        } as ChannelServicesAPI
        // MfaFeatureFlag is handed a FeatureFlags that throws on use, so these tests pass only if
        // no flag is read.
        return MfaServiceImpl(
            api, unused<NewToBankAPI>(), unused<ProductionApi>(), analytics,
            MfaFeatureFlag(unused<FeatureFlags>(), "three_fa", "three_fa_deregistration")
        )
    }

    /**
     * Gson fills the wrapper from the JSON as given, so a missing request_payload key leaves that
     * field null.
     */
    private fun changePasswordActivity(json: String) =
        Gson().fromJson(json, MfaChangePasswordActivityDetailsWrapperDto::class.java)

    @Test
    fun getStatusReadsTheActivityStatusWhateverItsCase() {
        // The lowercase "declined" still maps to DECLINED.
        val wrapper = MfaStatusWrapperDto().apply { data = MfaStatusDto("declined") }

        val status = service("getMfaActivityStatus", wrapper).getStatus("activity-1").blockingGet()

        assertEquals(Status.DECLINED, status)
        // single() also checks that the API was called exactly once.
        assertEquals("getMfaActivityStatus" to "activity-1", calledWith.single())
    }

    @Test
    fun detailsGiveTheRequestPayloadWithTheActivityStatus() {
        // An empty request_payload object still counts as present.
        val wrapper = changePasswordActivity("""{"data":{"status":"PENDING","request_payload":{}}}""")

        val result = service("getMfaChangePasswordDetails", wrapper)
            .getMfaChangePasswordDetails("activity-2")
            .blockingGet()

        assertEquals(Status.PENDING, result.status)
        assertNotNull(result.data)
    }

    @Test
    fun detailsFailWhenTheActivityHasNoRequestPayload() {
        // Without a request_payload key the details call has no payload to return.
        val wrapper = changePasswordActivity("""{"data":{"status":"PENDING"}}""")

        val errors = service("getMfaChangePasswordDetails", wrapper)
            .getMfaChangePasswordDetails("activity-3")
            .test()
            .errors()

        assertEquals("Null request payload", errors.single().message)
    }
}
