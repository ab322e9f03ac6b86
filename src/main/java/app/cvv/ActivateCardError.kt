package app.cvv

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.contact.getAustraliaHelpLine
import app.core.equalsIgnoreCaseNullable
import app.ids2.StringIds
import app.resources5.ResourceIds
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

/**
 * Maps business errors to user-facing messages for the Activate Card flow.
 *
 * Each enum entry declares the API error it handles and the resource ID for the message.
 * [messageText] can be overridden for entries that need formatted strings.
 */
enum class ActivateCardError(
    private val httpStatusCode: Int,
    private val businessCode: String,
    val message: Int = StringIds.activateCardGenericError,
) {
    /** Fallback when the error cannot be matched. */
    GENERIC(-1, ""),

    /** 404 – Account not found. */
    CARD_NOT_FOUND(404, "ACTIVATE_CARD:ACCOUNT_NOT_FOUND"),

    /** 422 – CVV is incorrect. */
    INVALID_CVV(422, "ACTIVATE_CARD:INVALID_CVV"),

    /** 422 – Card cannot be activated. */
    UNABLE_TO_ACTIVATE_CARD(422, "ACTIVATE_CARD:UNABLE_TO_ACTIVATE_CARD"),

    /** 422 – Card is already active. */
    CARD_ALREADY_ACTIVE(422, "ACTIVATE_CARD:CARD_ALREADY_ACTIVE", ResourceIds.cardAlreadyActiveError),

    /** 422 – Primary card must be activated first. */
    PRIMARY_CARD_NOT_YET_ACTIVATED(
        422,
        "ACTIVATE_CARD:PRIMARY_CARD_NOT_YET_ACTIVATED",
        ResourceIds.primaryCardNotActivatedError,
    ) {
        // The message resource for this entry takes the Australian help line number as a format
        // argument. LocalContext has to be read during composition.
        @Composable
        override fun messageText(): String {
            val context = LocalContext.current
            return stringResource(message, context.getAustraliaHelpLine())
        }
    },
    ;

    /**
     * The default uses the entry's message resource with no format arguments.
     */
    @Composable
    open fun messageText(): String = stringResource(message)

    /**
     * A match needs both the HTTP status and at least one listed error code, compared ignoring
     * case. It returns false when macError is not an ErrorResponse or errorsList is null.
     */
    fun matches(t: BusinessMacServiceThrowable): Boolean {
        val errorResponse = t.macError as? ErrorResponse ?: return false
        return t.httpStatusCode == httpStatusCode &&
            errorResponse.errorsList?.any { error ->
                (error.code equalsIgnoreCaseNullable businessCode) == true
            } == true
    }

    companion object {
        /**
         * values() allocates a new array on each call, so the array is built once and reused.
         */
        private val cachedValues by lazy { values() }

        /**
         * Entries are checked in declaration order and the first match wins. A throwable that
         * matches nothing maps to GENERIC.
         */
        fun fromThrowable(t: BusinessMacServiceThrowable): ActivateCardError =
            cachedValues.firstOrNull { it.matches(t) } ?: GENERIC
    }
}
