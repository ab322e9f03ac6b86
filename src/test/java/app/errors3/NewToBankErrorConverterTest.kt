/*
 * Checks that MacServiceErrorConverter2 turns a new-to-bank error body and HTTP status into the
 * matching throwable. A business error keeps the parsed error and its nested error list, while
 * token and lock codes in the body decide the type of throwable ahead of the 401 status.
 */
package app.errors3

import analytics2.Analytics
import com.valrevan.service.api.ZalsaLorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.HardLockedMacServiceThrowable
import com.valrevan.service.api.exception.InvalidAccessTokenMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import serialization2.GsonSerializer

class NewToBankErrorConverterTest {

    /**
     * Answers every call with null, so only methods that return an object or nothing can be called
     * on it.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader,
        arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    private val converter = MacServiceErrorConverter2(GsonSerializer(), Gu.a_2.z1(false), analytics)

    @Test
    fun aBusinessErrorCarriesTheNewToBankErrorAndItsSubErrors() {
        // A MULTI_ERRORS error whose nested errors list holds a single DUPLICATE_BO_EMAIL_ADDRESS
        // entry.
        val body = """{"error":{"code":"MULTI_ERRORS","errors":[{"code":"DUPLICATE_BO_EMAIL_ADDRESS"}]}}"""

        // Arguments are the body, HTTP status 400, null and the request URL.
        val throwable = converter.convert(body, 400, null, "https://example.test/ntb")

        // The throwable's macError must be the parsed ZalsaLorResponse, and its error must not be
        // null.
        val error = ((throwable as BusinessMacServiceThrowable).macError as ZalsaLorResponse).error!!
        assertEquals("MULTI_ERRORS", error.code)
        assertEquals("DUPLICATE_BO_EMAIL_ADDRESS", error.errorList!!.single().code)
        assertEquals(400, throwable.httpStatusCode)
    }

    @Test
    fun tokenCodesWinOverTheStatus() {
        val body = """{"error":{"code":"INVALID_ACCESS_TOKEN"}}"""

        // Status 401 alone would mean unauthenticated, but the INVALID_ACCESS_TOKEN code yields
        // the invalid-token throwable.
        assertTrue(converter.convert(body, 401, null, null) is InvalidAccessTokenMacServiceThrowable)
    }

    @Test
    fun anUnauthenticatedStatusIsAHardLockOnlyWithTheOtpLockCode() {
        // Both bodies come with 401; only ACCOUNT_OTP_LOCKED turns it into a hard lock, and any
        // other code stays unauthenticated.
        val locked = converter.convert("""{"error":{"code":"ACCOUNT_OTP_LOCKED"}}""", 401, null, null)
        val other = converter.convert("""{"error":{"code":"SOMETHING_ELSE"}}""", 401, null, null)

        assertTrue(locked is HardLockedMacServiceThrowable)
        assertTrue(other is UnAuthenticatedMacServiceThrowable)
    }
}
