/*
 * Tests RxCallAdapterWrapper, which wraps another Retrofit CallAdapter and converts the errors of
 * the Single or Completable that the inner adapter returns. Each error goes through
 * MacServiceErrorConverter along with the URL of the call's request. When the converted
 * throwable's kind is "unauthenticated", the HttpStatusTracker set on the wrapper is told that the
 * session timed out. Results of any other type come back as the same object. The Call,
 * CallAdapter, converter and tracker here are the test's own objects, and they record what they
 * receive.
 */
package com.valrevan.service.api.exception.rx

import com.valrevan.service.api.exception.MacServiceErrorConverter
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.network.HttpStatusTracker
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type

class RxCallAdapterWrapperTest {

    private val requestUrl = "https://example.com/accounts"

    /**
     * request() supplies the URL the converter must receive; execute and enqueue throw, so nothing
     * in these tests runs the call.
     */
    private val call = object : Call<Any> {
        override fun execute(): Response<Any> = throw UnsupportedOperationException()
        override fun enqueue(callback: Callback<Any>) = throw UnsupportedOperationException()
        override fun isExecuted() = false
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<Any> = this
        override fun request(): Request = Request.Builder().url(requestUrl).build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    /**
     * The inner adapter ignores the call and returns a fixed object, so the wrapper sees exactly
     * that Single, Completable or plain value.
     */
    private fun adapterReturning(result: Any) = object : CallAdapter<Any, Any> {
        override fun responseType(): Type = Any::class.java
        override fun adapt(call: Call<Any>): Any = result
    }

    /**
     * Every URL passed to the converter, in order of the calls.
     */
    private val urls = mutableListOf<String?>()

    private fun converterOfKind(kind: String) = object : MacServiceErrorConverter {
        override fun convert(throwable: Throwable?, url: String?): MacServiceThrowable {
            urls.add(url)
            // The original error is kept as the cause, and kind is set; only kind differs between
            // the timeout and no-timeout tests.
            return MacServiceThrowable("converted", throwable, url).also { it.kind = kind }
        }
    }

    /**
     * Counts httpSessionTimedOut calls.
     */
    private var timeouts = 0

    private val tracker = object : HttpStatusTracker {
        override fun getAccessToken(): String? = null
        override fun httpSessionTimedOut() {
            timeouts++
        }
    }

    @Test
    fun singleErrorIsConvertedWithRequestUrlAndUnauthenticatedTimesOutSession() {
        val wrapper = RxCallAdapterWrapper(adapterReturning(Single.error<String>(IOException("down"))), converterOfKind("unauthenticated"))
        // The tracker is set after construction and before adapt, which is the only place the
        // timeout can be reported.
        wrapper.setHttpStatusTracker(tracker)

        val error = (wrapper.adapt(call) as Single<*>).test().errors().single()

        // The IOException survives as the cause of the converted error, and the converter saw the
        // request URL once.
        assertEquals("down", (error as MacServiceThrowable).cause?.message)
        assertEquals(listOf<String?>(requestUrl), urls)
        assertEquals(1, timeouts)
    }

    @Test
    fun completableErrorOfOtherKindDoesNotTimeOutSession() {
        val wrapper = RxCallAdapterWrapper(adapterReturning(Completable.error(IOException("down"))), converterOfKind("server error"))
        wrapper.setHttpStatusTracker(tracker)

        (wrapper.adapt(call) as Completable).test().assertError(MacServiceThrowable::class.java)

        assertEquals(0, timeouts)
    }

    @Test
    fun otherResultTypesAreReturnedUnchanged() {
        val result = Any()
        // No tracker is set here; a plain object has no error stream to convert.
        val wrapper = RxCallAdapterWrapper(adapterReturning(result), converterOfKind("unauthenticated"))

        assertSame(result, wrapper.adapt(call))
    }
}
