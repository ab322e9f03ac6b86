/*
 * Turns a failed payment service call into FieldError values tagged with validator types. The
 * constructor builds a code-to-message table holding only the codes whose validator types were
 * passed in, so one service code can map to a field message with one validator set and fall back
 * to a generic message with another. mapError first checks the blocking and declined cases through
 * mErrorHandler. Only when neither applies does it read the error codes from the MacError and emit
 * one FieldError per code it can resolve. Type 5 marks generic messages and type 7 a declined
 * payment.
 */
package app.validation3

import android.content.res.Resources
import app.errors2.ActionErrorMessages
import app.resources5.ResourceIds
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.model.error.MacError
import java.util.HashMap
import io.reactivex.Observable

class ServiceErrorMapper(
    private val mErrorHandler: ActionErrorMessages,
    private val mResources: Resources,
    vararg fieldValidator: FieldValidator<*>
) {
    /**
     * Filled once by init and only read afterwards. Keys are service error codes and values are
     * localized strings.
     */
    private val errorMessages: HashMap<String, String> = HashMap<String, String>()
    private val fieldValidators: Array<out FieldValidator<*>> = fieldValidator

    init {
        populateErrorMessages()
    }

    // Validation types: 0 amount and balance, 1 date, 3 reference, 4 amount not entered,
    // 5 generic, 6 EFT, 7 payment declined
    private fun populateErrorMessages() {
        // A type passed twice just rewrites the same entries. Types without a branch below, such
        // as 5 or 7, add nothing.
        for (fieldValidator in fieldValidators) {
            when (fieldValidator.type) {
                0 -> {
                    // The three daily-limit codes share one message, and both limit-breach codes
                    // share another.
                    errorMessages[ERROR_CODE_PAYMENT_INSUFFICIENT_FUNDS] =
                        mResources.getString(ResourceIds.insufficientFunds)
                    errorMessages[ERROR_CODE_NEW_PAY_ANYONE_DAILY_LIMIT] =
                        mResources.getString(ResourceIds.dailyLimitExceeded)
                    errorMessages[ERROR_CODE_NEW_ACCOUNT_DAILY_LIMIT] =
                        mResources.getString(ResourceIds.dailyLimitExceeded)
                    errorMessages[ERROR_CODE_B_PAY_DAILY_LIMIT_EXCEEDED] =
                        mResources.getString(ResourceIds.dailyLimitExceeded)
                    errorMessages[ERROR_CODE_NPP_LIMIT_BREACHED] =
                        mResources.getString(ResourceIds.limitBreached)
                    errorMessages[ERROR_CODE_ACCOUNT_LIMIT_BREACHED] =
                        mResources.getString(ResourceIds.limitBreached)
                    errorMessages[ERROR_CODE_UNACCEPTABLE_PAYMENT_METHOD] =
                        mResources.getString(ResourceIds.unacceptablePaymentMethod)
                }

                1 -> {
                    errorMessages[ERROR_CODE_INVALID_PAYMENT_DATE] =
                        mResources.getString(ResourceIds.invalidPaymentDate)
                    errorMessages[ERROR_CODE_INVALID_DATE_AFTER_TODAY] =
                        mResources.getString(ResourceIds.invalidDateAfterToday)
                    errorMessages[ERROR_CODE_INVALID_DATE_NOT_WITHIN_NEXT_12_MONTHS] =
                        mResources.getString(ResourceIds.invalidDateNotWithinNext12Months)
                    errorMessages[ERROR_CODE_HOLIDAY_PAYMENT_NEXT_BUSINESS_DAY] =
                        mResources.getString(ResourceIds.notePublicHolidayPaymentNextBusinessDay)
                }

                // The empty-field validator checks nothing locally but still owns these two codes,
                // so they get field messages only when it is registered.
                4 -> {
                    errorMessages[ERROR_CODE_AMOUNT_NOT_ENTERED] =
                        mResources.getString(ResourceIds.amountNotEntered)
                    errorMessages[ERROR_CODE_AMOUNT_OUTSIDE_MIN_AND_MAX] =
                        mResources.getString(ResourceIds.amountOutsideMinAndMax)
                }

                3 -> {
                    errorMessages[ERROR_CODE_INVALID_MAKE_PAYMENT_CRN] = mResources.getString(
                        ResourceIds.invalidMakePaymentCrn
                    )
                }

                6 -> {
                    errorMessages[ERROR_CODE_CASH_INVALID_EFT] = mResources.getString(
                        ResourceIds.cashInvalidEft
                    )
                }

                else -> {
                }
            }
        }
    }

    public fun mapError(throwable: BusinessMacServiceThrowable): Observable<FieldError> {
        // A blocking error takes precedence over every code. It yields a single type-5 error with
        // the handler's message, and no codes are read.
        return if (mErrorHandler.isBlockingError(throwable)) {
            val errorMessage = mErrorHandler.getErrorMessage(throwable)
            Observable.just(
                FieldError(
                    errorMessage,
                    5
                )
            )
        } else if (mErrorHandler.isPaymentDeclined(throwable)) {
            Observable.just(
                FieldError(
                    "",
                    7
                )
            )
        } else {
            // Reached only when the error is neither blocking nor declined.
            mapErrorCodes(throwable.macError)
        }
    }

    private fun mapErrorCodes(macError: MacError?): Observable<FieldError> {
        // macError must be an ErrorResponse. A null value or any other MacError makes this cast
        // throw, and mapError then throws instead of returning a stream.
        val errorResponse = macError as ErrorResponse
        val errorResponseHelper = ErrorResponseHelper()
        var errorsCodes =
            errorResponseHelper.getErrorsCodes(errorResponse)
        // Codes are read by getErrorsCodes first and, when that yields none, by getErrorCodes.
        if (errorsCodes.isEmpty()) {
            errorsCodes = errorResponseHelper.getErrorCodes(errorResponse)
        }
        if (errorsCodes.isEmpty()) {
            errorsCodes = emptyList()
        }
        // With no codes at all, a single generic error built by getGenericError(null) is emitted.
        return if (errorsCodes.isEmpty()) {
            Observable.just(
                FieldError(
                    errorResponseHelper.getGenericError(null),
                    5
                )
            )
        } else Observable.fromIterable(errorsCodes)
            .flatMap { errorCode ->
                val errorMessage = errorMessages[errorCode]
                // A code gets its own message only if its validator type was registered. For
                // example, with only the reference validator, invalidMakePaymentCRN becomes a
                // type-3 error while paymentInsufficientFunds goes to the helper below. The !!
                // holds because every code that init puts in errorMessages also has an entry in
                // errorCodeTypes.
                if (errorMessages.keys.contains(errorCode) && errorMessage != null) {
                    return@flatMap Observable.just(
                        FieldError(
                            errorMessage,
                            errorCodeTypes[errorCode]!!
                        )
                    )
                }
                // Unregistered or unknown codes use the helper's message for that code, tagged
                // with generic type 5.
                val genericErrorMessage =
                    errorResponseHelper.getErrorMessageForErrorCode(
                        errorCode,
                        errorResponse
                    )
                // An empty string from the helper counts as no message.
                if (genericErrorMessage.isNotEmpty()) {
                    return@flatMap Observable.just(
                        FieldError(
                            genericErrorMessage,
                            5
                        )
                    )
                }
                // A code with neither kind of message is dropped, so several codes can yield fewer
                // errors than there are codes.
                Observable.empty<FieldError>()
            }
    }



    /**
     * Codes are matched by exact, case-sensitive string equality as HashMap keys.
     */
    companion object {
        public const val ERROR_CODE_PAYMENT_INSUFFICIENT_FUNDS: String = "paymentInsufficientFunds"

        public const val ERROR_CODE_NPP_LIMIT_BREACHED: String = "nppLimitBreached"

        public const val ERROR_CODE_ACCOUNT_LIMIT_BREACHED: String = "accountLimitBreached"

        public const val ERROR_CODE_NEW_PAY_ANYONE_DAILY_LIMIT: String = "payAnyoneDailyLimitExceeded"

        public const val ERROR_CODE_NEW_ACCOUNT_DAILY_LIMIT: String = "dailyLimitExceeded"

        public const val ERROR_CODE_B_PAY_DAILY_LIMIT_EXCEEDED: String = "bPayDailyLimitExceeded"

        public const val ERROR_CODE_UNACCEPTABLE_PAYMENT_METHOD: String = "unacceptablePaymentMethod"

        private const val ERROR_CODE_INVALID_PAYMENT_DATE: String = "invalidPaymentDate"

        private const val ERROR_CODE_INVALID_DATE_AFTER_TODAY: String = "invalidDateAfterToday"

        private const val ERROR_CODE_INVALID_DATE_NOT_WITHIN_NEXT_12_MONTHS: String =
            "invalidDateNotWithinNext12Months"

        private const val ERROR_CODE_AMOUNT_NOT_ENTERED: String = "amountNotEntered"

        private const val ERROR_CODE_INVALID_MAKE_PAYMENT_CRN: String = "invalidMakePaymentCRN"

        private const val ERROR_CODE_CASH_INVALID_EFT: String = "cashInvalidEFT"

        /**
         * Eight covers types 0 through 7, where 7 is the highest type used here and marks a
         * declined payment.
         */
        public const val MAX_ERROR_TYPES: Int = 8

        private const val ERROR_CODE_HOLIDAY_PAYMENT_NEXT_BUSINESS_DAY: String =
            "notePublicHolidayPaymentNextBusinessDay"

        private const val ERROR_CODE_AMOUNT_OUTSIDE_MIN_AND_MAX: String = "amountOutsideMinAndMax"

        /**
         * Maps each known code to the validator type its FieldError carries. It is filled once
         * when the companion object is initialized and shared by all instances.
         */
        private val errorCodeTypes: HashMap<String, Int> = HashMap()

        init {
            errorCodeTypes[ERROR_CODE_AMOUNT_NOT_ENTERED] = 4
            errorCodeTypes[ERROR_CODE_AMOUNT_OUTSIDE_MIN_AND_MAX] = 4
            errorCodeTypes[ERROR_CODE_INVALID_PAYMENT_DATE] = 1
            errorCodeTypes[ERROR_CODE_INVALID_DATE_AFTER_TODAY] = 1
            errorCodeTypes[ERROR_CODE_INVALID_DATE_NOT_WITHIN_NEXT_12_MONTHS] = 1
            errorCodeTypes[ERROR_CODE_HOLIDAY_PAYMENT_NEXT_BUSINESS_DAY] = 1
            errorCodeTypes[ERROR_CODE_PAYMENT_INSUFFICIENT_FUNDS] = 0
            errorCodeTypes[ERROR_CODE_NEW_PAY_ANYONE_DAILY_LIMIT] = 0
            errorCodeTypes[ERROR_CODE_NEW_ACCOUNT_DAILY_LIMIT] = 0
            errorCodeTypes["paymentDeclined"] = 7
            errorCodeTypes[ERROR_CODE_B_PAY_DAILY_LIMIT_EXCEEDED] = 0
            errorCodeTypes[ERROR_CODE_ACCOUNT_LIMIT_BREACHED] = 0
            errorCodeTypes[ERROR_CODE_NPP_LIMIT_BREACHED] = 0
            errorCodeTypes[ERROR_CODE_UNACCEPTABLE_PAYMENT_METHOD] = 0
            errorCodeTypes[ERROR_CODE_INVALID_MAKE_PAYMENT_CRN] = 3
            errorCodeTypes[ERROR_CODE_CASH_INVALID_EFT] = 6
        }
    }
}
