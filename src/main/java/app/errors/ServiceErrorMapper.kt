/*
 * Turns service failures into front-end ServiceErrorCode lists and soft-lock data. mapToErrorCodes
 * accepts only BusinessMacServiceThrowable, reads back-end code strings from its ErrorResponse and
 * passes them through filterErrorCodes. filterErrorCodes matches those strings against each enum
 * constant's errorCodes list. Message lookup is switched off.
 */
package app.errors

import android.content.Context
import app.errors2.BaseErrorHandler
import app.session.AppEnvironment
import app.util3.ResourceProvider
import app.util3.toMutableCopy
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.extractSoftLockData
import com.valrevan.service.api.getErrorCodes
import com.valrevan.service.api.model.SoftLockData
import serialization2.Serializer

/**
 * Maps service throwables to soft-lock data and [ServiceErrorCode] values.
 */
class ServiceErrorMapper(
    context: Context,
    private val serialiser: Serializer,
    private val environment: AppEnvironment,
    private val stringProvider: ResourceProvider,
) : BaseErrorHandler(context) {
    /**
     * Always null, so this handler supplies no message for any throwable.
     */
    override fun lookupMessage(throwable: Throwable): String? {
        return null
    }

    /**
     * Delegates to the library extension, passing the serialiser and the environment's isMock
     * flag.
     */
    fun extractSoftLockData(throwable: Throwable): SoftLockData? {
        val softLockData =
            throwable.extractSoftLockData(
                serialiser,
                environment.isMock,
            )
        return softLockData
    }

    fun mapToErrorCodes(throwable: Throwable): List<ServiceErrorCode>? {
        return when (throwable) {
            is BusinessMacServiceThrowable -> {
                // Assumes macError is an ErrorResponse; any other type makes this cast throw
                // ClassCastException.
                val errorResponse = throwable.macError as ErrorResponse
                with(ErrorResponseHelper()) {
                    // Uses the response's own codes, falling back to the MFA data codes only when
                    // that list is empty.
                    val errorCodeList = errorResponse.getErrorCodes().toMutableCopy()
                    filterErrorCodes(
                        if (errorCodeList.isEmpty()) getMfaDataErrorCodes(errorResponse) else errorCodeList
                    )
                }
            }

            else -> null
        }
    }

    // convert back-end error-codes into front-end error-codes
    // e.g. INVALID_CHALLENGE_SOFT_LOCK + RESEND_CHALLENGE_SOFT_LOCK --> SOFT_LOCKED
    fun filterErrorCodes(errorCodes: List<String>?): List<ServiceErrorCode>? {
        // Null or empty input yields null, but input with no matches yields an empty list.
        if (errorCodes.isNullOrEmpty()) return null
        val errors = mutableListOf<ServiceErrorCode>()
        // Iterates through each error code
        ServiceErrorCode.values().forEach { serviceErrorCode ->
            // back end errors mapped to this error code
            serviceErrorCode.errorCodes.forEach {
                if (errorCodes.contains(it)) {
                    errors.add(serviceErrorCode)
                }
            }
        }
        return errors
    }
}
