/*
 * Checks how DefaultErrorHandler and its card, PayId, statement and policy variants choose a user
 * message from an error code or a failed service call. The choice runs through a known-code table,
 * then the server's description, then the caller's default, then the handler's own default.
 * Robolectric supplies a context so expected texts are read from the same resources the handlers
 * use.
 */
package app.errors2

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.res.ids2.TextStyleIds
import au.com.valrevan.helper.Error
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.model.error.TamErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorHandlersTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a status 400 business error holding one Error per given code, in the order given;
     * errorType defaults to "client error".
     */
    private fun business(vararg codes: String, errorType: String = "client error") =
        BusinessMacServiceThrowable(
            ErrorResponse().apply { errorList = codes.map { Error(code = it) } },
            400, errorType, "url"
        )

    @Test
    fun knownCodeGivesItsMessage() {
        assertEquals(
            context.getString(TextStyleIds.error_bpay_daily_limit_exceeded),
            DefaultErrorHandler(context).getErrorMessage("bPayDailyLimitExceeded", "server text")
        )
    }

    @Test
    fun unknownCodeGivesDescriptionThenDefault() {
        val handler = DefaultErrorHandler(context)
        assertEquals("server text", handler.getErrorMessage("other", "server text"))
        // With no description either, the built-in default text is returned.
        assertEquals("Sorry! Something went wrong. Please try again later.", handler.getErrorMessage("other", null))
    }

    @Test
    fun unauthenticatedThrowableGivesSessionText() {
        // An unauthenticated throwable gets the session text even though the caller gave a
        // default.
        assertEquals(
            context.getString(TextStyleIds.error_unauthenticated),
            DefaultErrorHandler(context).getErrorMessage(UnAuthenticatedMacServiceThrowable(), "fallback")
        )
    }

    @Test
    fun unmappedThrowableGivesCallersDefault() {
        // A business error whose code no table holds falls back to the caller's default.
        assertEquals("fallback", DefaultErrorHandler(context).getErrorMessage(business("x"), "fallback"))
    }

    @Test
    fun cardCodeIsLookedUpInTheCardMaps() {
        // The first code "unknown" matches nothing and the second does, so the handler keeps
        // searching the error list until a code matches.
        val handler = CardErrorMessages(context)
        assertEquals(
            context.getString(TextStyleIds.error_card_already_activated),
            handler.getErrorMessage(business("unknown", "cardAlreadyActivated"), null)
        )
        // A code that no card map holds goes on to the base table.
        assertEquals(
            context.getString(TextStyleIds.error_amount_not_entered),
            handler.getErrorMessage("amountNotEntered", null)
        )
    }

    @Test
    fun payIdCodesFollowTheirOrder() {
        // The billerLookupError text is returned even though payeeAlreadyExist comes first in the
        // error list.
        val handler = PayIdErrorHandler(context)
        assertEquals(
            context.getString(TextStyleIds.billerLookupError),
            handler.getErrorMessage(business("payeeAlreadyExist", "billerLookupError"), null)
        )
        // A code no table holds, with error type "too many request", gives the service-unavailable
        // text.
        assertEquals(
            context.getString(TextStyleIds.payIdServiceUnavailable),
            handler.getErrorMessage(business("x", errorType = "too many request"), null)
        )
        // Otherwise an unmatched code gives the generic PayId text rather than null, even though
        // no default was passed.
        assertEquals(
            context.getString(TextStyleIds.payIdGenericError),
            handler.getErrorMessage(business("x"), null)
        )
        // isKnownPayIdError is true for invalidPayeeCRN and false for a code outside the PayId
        // set.
        assertTrue(handler.isKnownPayIdError(business("invalidPayeeCRN")))
        assertFalse(handler.isKnownPayIdError(business("x")))
    }

    @Test
    fun statementHandlerUsesItsOwnTexts() {
        val handler = StatementErrorMessages(context)
        assertEquals(
            "No transactions have been found for the month selected.",
            handler.getErrorMessage(business("statement.no.transactions"), null)
        )
        // Its own default replaces the base one when no caller default is given.
        assertEquals("Oh no, an error has occurred", handler.getErrorMessage("other", null))
    }

    @Test
    fun policyHandlerKeepsTheDefaultForAnotherPayloadType() {
        // The payload here is a TamErrorResponse rather than an ErrorResponse, so no code is read
        // and the caller's default comes back.
        val error = BusinessMacServiceThrowable(TamErrorResponse("invalid_grant", "Bad token"))
        assertEquals("fallback", PolicyErrorMessages(context).getErrorMessage(error, "fallback"))
    }
}
