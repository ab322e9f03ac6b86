/*
 * Maps card-related service error codes to messages for card, activation, PIN and block failures.
 * Four maps are filled from string resources when the handler is built. Two of their entries fill
 * the support-details text into a format string. errorMaps holds the four maps in a fixed search
 * order. lookupMessage reads the codes of a business error and returns the text of the first code
 * any map holds. The code overload checks the maps before falling back to BaseErrorHandler's
 * payment codes and description.
 */
package app.errors2

import android.content.Context
import app.res.ids2.TextStyleIds
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable

class CardErrorMessages(context: Context) : BaseErrorHandler(context) {

    /**
     * Every map is filled eagerly through context.getString, so the text is resolved once, when
     * the handler is created, not when an error occurs.
     */
    private val cardErrors = mutableMapOf<String, String>().apply {
        put(
            "cardsUnavailable",
            context.getString(TextStyleIds.error_cards_unavailable)
        )
    }

    private val activationErrors = mutableMapOf<String, String>().apply {
        put(
            "cardAlreadyActivated",
            context.getString(TextStyleIds.error_card_already_activated)
        )
        put(
            "activateCard.primaryCardNotYetActivated",
            context.getString(TextStyleIds.error_primary_card_not_activated)
        )
        // The locked-account message is a format string whose argument is the support-details
        // text.
        put(
            "activateCard.lockedAccount", context.getString(
                TextStyleIds.error_activation_locked_account,
                context.getString(TextStyleIds.error_support_details)
            )
        )
        put(
            "activateCard.invalidAccountNumber",
            context.getString(TextStyleIds.error_invalid_account_number)
        )
    }

    private val pinErrors = mutableMapOf<String, String>().apply {
        put(
            "pinChange.unexpectedFIS",
            context.getString(TextStyleIds.error_pin_change_unexpected_fis)
        )
        put(
            "pinChange.unexpected",
            context.getString(TextStyleIds.error_pin_change_unexpected)
        )
        put(
            "birthDateNotInPIN",
            context.getString(TextStyleIds.error_birth_date_in_pin)
        )
        put(
            "invalidPIN",
            context.getString(TextStyleIds.error_invalid_pin)
        )
        put(
            "pinChangeLocked", context.getString(
                TextStyleIds.error_pin_change_locked,
                context.getString(TextStyleIds.error_support_details)
            )
        )
    }

    private val blockErrors = mutableMapOf<String, String>().apply {
        put(
            "cardBlockActionDenied",
            context.getString(TextStyleIds.error_card_block_action_denied)
        )
        put(
            "cardBlockDebitCardNotSupported",
            context.getString(TextStyleIds.error_card_block_debit_not_supported)
        )
    }

    /**
     * Search order for both lookups. The keys shown are all distinct across maps, so the order
     * only matters if one key is placed in two maps.
     */
    private val errorMaps = listOf(cardErrors, activationErrors, pinErrors, blockErrors)

    override fun lookupMessage(throwable: Throwable): String? {
        if (throwable is BusinessMacServiceThrowable) {
            // macError is cast to ErrorResponse, and the cast gives null for any other response
            // type. Codes are tried in the response's order, so the first known code wins. For
            // example, codes ["x", "invalidPIN", "cardsUnavailable"] yield the invalidPIN message.
            val errorCodes = ErrorResponseHelper().getErrorCodes(throwable.macError as? ErrorResponse)
            for (errorCode in errorCodes) {
                for (map in errorMaps) {
                    if (map.containsKey(errorCode)) {
                        return map.get(errorCode)
                    }
                }
            }
        }
        // A null here lets BaseErrorHandler fall back to the caller's default, then the built-in
        // text.
        return null
    }

    /**
     * BaseErrorHandler routes network errors through this overload, so card codes are matched for
     * them too. Codes in no map fall through to the base payment codes, then the description.
     */
    override fun getErrorMessage(code: String, decription: String?): String {
        for (map in errorMaps) {
            if (map.containsKey(code)) {
                return map.getValue(code)
            }
        }
        return super.getErrorMessage(code, decription)
    }
}
