/*
 * Checks the Throwable that MfaRequestResult.Fail exposes: its error codes, read back through
 * asErrorResponseCodes, and its message, built from the errors' descriptions.
 */
package au.com.valrevan.repository.mfa.model

import au.com.valrevan.helper.Error
import com.valrevan.service.api.exception.asErrorResponseCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MfaRequestResultTest {

    @Test
    fun failThrowableCarriesTheCodesAndDescriptionsOfItsErrors() {
        val fail = MfaRequestResult.Fail(
            listOf(
                Error(code = "E1", actionDesc = "First"),
                Error(code = null, actionDesc = "Second")
            )
        )

        val throwable = fail.throwable

        // Errors without a code are dropped from the codes; descriptions are joined by lines.
        assertEquals(listOf("E1"), throwable.asErrorResponseCodes())
        // startsWith allows for more text after the joined descriptions.
        assertTrue(throwable.message!!.startsWith("First\nSecond"))
    }

    @Test
    fun failWithoutErrorsHasNoCodes() {
        // With no errors the codes come back as null, not as an empty list.
        assertNull(MfaRequestResult.Fail().throwable.asErrorResponseCodes())
    }
}
