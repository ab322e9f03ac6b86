/*
 * Turns service failures into user-facing text. Session errors read string resources from the
 * stored context, network errors go through the code-based overload, and other failures use the
 * caller's default.
 */
package app.errors4

import android.content.Context
import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable

class ErrorMessageHandler(private var context: Context) : ServiceErrorHandler {

    /**
     * Ignores both code and description and always returns the same fixed address-search message.
     */
    override fun getErrorMessage(code: String, description: String?): String {
        return "Oops something went wrong. We are unable to search for addresses at this time. Please try again later"
    }

    /**
     * The corrupted-session text is a format string filled with the clear and sign-in texts.
     */
    override fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String?): String = when (throwable) {

        is NetworkMacServiceThrowable -> getErrorMessage(
            throwable.errorMessage!!,
            throwable.description
        )

        is UnAuthenticatedMacServiceThrowable -> context.resources.getString(au.com.valrevan.mbo.R.string.mbo_session_timed_out_message)

        is CorruptedSessionMacServiceThrowable -> context.getString(
            au.com.valrevan.mbo.R.string.mbo_corrupted_session_message,
            context.getString(au.com.valrevan.mbo.R.string.mbo_corrupted_session_clear_text),
            context.getString(au.com.valrevan.mbo.R.string.mbo_corrupted_session_sign_in_text)
        )

        else -> {
            // A null default falls back to the same fixed message the code overload returns.
            defaultErrorMessage ?: "Oops something went wrong. We are unable to search for addresses at this time. Please try again later"
        }
    }
}
