/*
 * Turns a service throwable or service error code into a message the user can read. The throwable
 * overload checks exception types in a fixed order. Network errors are passed to the code
 * overload, using their message as the code. Unauthenticated and corrupted-session errors get set
 * resource strings, and validation errors use their own message. Any other throwable goes to the
 * subclass's lookupMessage, then to the caller's default, then to the built-in text. The code
 * overload maps a set of payment codes to resource strings and otherwise returns the description
 * or the built-in text.
 */
package app.errors2

import android.content.Context
import app.res.ids2.TextStyleIds
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.ValidationMacServiceThrowable

abstract class BaseErrorHandler protected constructor(protected val context: Context) :
    ServiceErrorHandler {
    protected val errorResponseHelper = ErrorResponseHelper()

    /**
     * Last fallback for both overloads when there is no caller default or description. It is open,
     * so a subclass can change the wording.
     */
    protected open fun getDefaultErrorMessage(): String {
        return "Sorry! Something went wrong. Please try again later."
    }

    override fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String?): String {
        // errorMessage must be non-null or the !! throws. The call is virtual, so a subclass that
        // overrides the code overload, as CardErrorMessages does, also decides the text for
        // network errors.
        if (throwable is NetworkMacServiceThrowable) {
            return getErrorMessage(
                throwable.errorMessage!!,
                throwable.description
            )
        }
        if (throwable is UnAuthenticatedMacServiceThrowable) {
            return context.getResources().getString(TextStyleIds.error_unauthenticated)
        }
        if (throwable is CorruptedSessionMacServiceThrowable) {
            val journeyName = context.getString(TextStyleIds.corrupted_session_journey)
            val errorMessage = context.getString(TextStyleIds.error_support_details)
            // The corrupted-session text is a format string filled with two other resources: the
            // journey name and the support details.
            return context.getString(TextStyleIds.error_corrupted_session, journeyName, errorMessage)
        }
        if (throwable is ValidationMacServiceThrowable) {
            return throwable.message ?: "Sorry! Something went wrong. Please try again later."
        }

        // Only throwables that match none of the types above reach here. For example, an
        // unrecognised throwable with a null defaultErrorMessage yields getDefaultErrorMessage().
        val errorMessage = lookupMessage(throwable)
        if (errorMessage == null) {
            if (defaultErrorMessage == null) {
                return getDefaultErrorMessage()
            }
            return defaultErrorMessage
        }
        return errorMessage
    }

    protected abstract fun lookupMessage(throwable: Throwable): String?

    override fun getErrorMessage(code: String, description: String?): String {
        // Codes are matched exactly and with case, and two daily-limit codes share one message. An
        // unlisted code with description "Bad input" returns "Bad input", and with a null
        // description it returns the default.
        when (code) {
            "bPayDailyLimitExceeded" ->
                return context.getString(TextStyleIds.error_bpay_daily_limit_exceeded)

            "paymentInsufficientFunds" ->
                return context.getString(TextStyleIds.error_payment_insufficient_funds)

            "invalidMakePaymentCRN" ->
                return context.getString(TextStyleIds.error_invalid_payment_crn)

            "dailyLimitExceeded", "payAnyoneDailyLimitExceeded" -> {
                return context.getString(TextStyleIds.error_daily_limit_exceeded)
            }

            "amountOutsideMinAndMax" ->
                return context.getString(TextStyleIds.error_amount_outside_min_max)

            "amountNotEntered" ->
                return context.getString(TextStyleIds.error_amount_not_entered)

            "invalidPaymentDate" ->
                return context.getString(TextStyleIds.error_invalid_payment_date)
        }

        if (description == null) {
            return getDefaultErrorMessage()
        }
        return description
    }

    companion object
}
