/*
 * Checks how ActivateCardError.fromThrowable picks an entry from a BusinessMacServiceThrowable's
 * HTTP status together with the error codes in its response. The tests expect the code to match in
 * any case and from any position in the list. A known code under the wrong status, a null code or
 * an unset error list must fall back to GENERIC.
 */
package app.cvv

import au.com.valrevan.helper.Error
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import org.junit.Assert.assertEquals
import org.junit.Test

class ActivateCardErrorTest {

    /**
     * Builds one Error per given code, nulls included, so a test can pass several codes, or a null
     * one.
     */
    private fun business(status: Int, vararg codes: String?) = BusinessMacServiceThrowable(
        ErrorResponse().apply { errorsList = codes.map { Error(code = it) } },
        status, "client error", "url"
    )

    @Test
    fun statusAndCodeSelectTheEntry() {
        // The matching code comes second and is lower-case, after an unrelated code.
        assertEquals(
            ActivateCardError.INVALID_CVV,
            ActivateCardError.fromThrowable(business(422, "other", "activate_card:invalid_cvv"))
        )
        assertEquals(
            ActivateCardError.CARD_NOT_FOUND,
            ActivateCardError.fromThrowable(business(404, "ACTIVATE_CARD:ACCOUNT_NOT_FOUND"))
        )
    }

    @Test
    fun codeUnderAnotherStatusOrMissingCodesGiveGeneric() {
        // The invalid CVV code paired with 404 instead of 422 is expected to give GENERIC.
        assertEquals(
            ActivateCardError.GENERIC,
            ActivateCardError.fromThrowable(business(404, "ACTIVATE_CARD:INVALID_CVV"))
        )
        assertEquals(ActivateCardError.GENERIC, ActivateCardError.fromThrowable(business(422, null)))
        // An ErrorResponse whose error list is left at its default.
        assertEquals(
            ActivateCardError.GENERIC,
            ActivateCardError.fromThrowable(
                BusinessMacServiceThrowable(ErrorResponse(), 422, "client error", "url")
            )
        )
    }
}
