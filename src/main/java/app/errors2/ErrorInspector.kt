/*
 * Declares the error checks that callers run against a service throwable, on top of
 * ServiceErrorHandler. Each check takes the throwable itself and reads one fact from it: soft-lock
 * data, an error code, an HTTP status, or a yes-or-no answer.
 */
package app.errors2

import com.valrevan.service.api.ServiceErrorHandler
import com.valrevan.service.api.model.SoftLockData

/**
 * The error checks that view models and presenters read from a service throwable. Callers name it
 * ErrorInspector or NtbServiceErrorHandler; MacErrorInspector is the implementation.
 */
interface ErrorInspector : ServiceErrorHandler {
    /**
     * Nullable, so a caller must handle a throwable that yields no soft-lock data.
     */
    fun getSoftLockData(throwable: Throwable): SoftLockData?
    fun getErrorCode(throwable: Throwable): String?
    fun getHttpStatusCode(throwable: Throwable): Int
    /**
     * Each boolean check answers one question about the same throwable, so a caller can test
     * several in turn to choose a screen or message.
     */
    fun isAccountIneligible(throwable: Throwable): Boolean
    fun isApproverIneligible(throwable: Throwable): Boolean
    fun isCreatorIneligible(throwable: Throwable): Boolean
    fun isDuplicateBoEmail(throwable: Throwable): Boolean
    fun hasDuplicateBoContact(throwable: Throwable): Boolean
    fun isDuplicateBoMobile(throwable: Throwable): Boolean
    fun isUserInNtb(throwable: Throwable): Boolean
    fun isUserNotEligible(throwable: Throwable): Boolean
    fun isUserNotExists(throwable: Throwable): Boolean
    fun isInvalidJointApplicant(throwable: Throwable): Boolean
    fun isExpiredAccessToken(throwable: Throwable): Boolean
    fun isInvalidAccessToken(throwable: Throwable): Boolean
    fun isExpiredOtp(throwable: Throwable): Boolean
    fun isInvalidOtp(throwable: Throwable): Boolean
}
