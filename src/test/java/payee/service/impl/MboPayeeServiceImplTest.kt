/*
 * Checks MboPayeeServiceImpl.validatePayeeRules against an MboPaymentsApi proxy that answers
 * validatePayee with a fixed Retrofit response. The same duplicate payee error is given once in a
 * successful body and once in the JSON body of a 409 error response, and the service must return
 * the same list for both.
 */
package payee.service.impl

import analytics2.Analytics
import app.mbo.service.MboPaymentsApi
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeErrorDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeResponseDtoWrapper
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.lang.reflect.Proxy

class MboPayeeServiceImplTest {

    /** An API whose payee validation answers with [response]; no other call is expected. */
    private fun apiAnswering(response: Response<MboAddPayeeResponseDtoWrapper>): MboPaymentsApi =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MboPaymentsApi::class.java)) { _, method, _ ->
            if (method.name == "validatePayee") Single.just(response) else throw UnsupportedOperationException(method.name)
        } as MboPaymentsApi

    /**
     * Analytics that accepts every call and answers null.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, _, _ -> null } as Analytics

    /**
     * The proxy ignores its arguments, so the request only has to be built.
     */
    private fun request() = MboAddPayeeRequestDto(payeeType = "bank_account", nickname = "Rent")

    @Test
    fun theRulesErrorsAreReadFromASuccessAndFromARefusalAlike() {
        val duplicate = MboAddPayeeErrorDto(code = "DUPLICATE_PAYEE", title = "Duplicate", detail = "Already saved")
        val success = MboAddPayeeResponseDtoWrapper().apply { error = listOf(duplicate) }
        // The error body holds the same code, title and detail as the success case under an errors
        // key, and must parse to an item equal to duplicate.
        val refusal = Response.error<MboAddPayeeResponseDtoWrapper>(
            409,
            """{"errors":[{"code":"DUPLICATE_PAYEE","title":"Duplicate","detail":"Already saved"}]}"""
                .toResponseBody("application/json".toMediaType())
        )

        // override is false in both calls, so the response kind is the only difference.
        val fromSuccess = MboPayeeServiceImpl(apiAnswering(Response.success(success)), analytics)
            .validatePayeeRules(request(), override = false).blockingGet()
        val fromRefusal = MboPayeeServiceImpl(apiAnswering(refusal), analytics)
            .validatePayeeRules(request(), override = false).blockingGet()

        // The refusal comes back as the same error list, not as an error from the Single, which
        // would make blockingGet throw.
        assertEquals(listOf(duplicate), fromSuccess)
        assertEquals(listOf(duplicate), fromRefusal)
    }
}
