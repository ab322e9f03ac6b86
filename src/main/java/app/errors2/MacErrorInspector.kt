/*
 * Reads codes, HTTP status and messages out of service throwables so callers can branch on
 * specific failures. getErrorCode is the hub. It takes a business throwable and reads the first
 * code from whichever of three response shapes its macError has. Most predicates compare that one
 * code to a fixed string. hasDuplicateBoContact instead reads a nested error list, present only
 * under the MULTI_ERRORS code. getErrorMessage handles network and unauthenticated errors the way
 * BaseErrorHandler does and adds token errors. Otherwise it returns the caller's default or a
 * built-in message, and the code overload ignores its code.
 */
package app.errors2

import android.content.Context
import app.res.ids2.TextStyleIds
import app.session.AppEnvironment
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ZalsaLorResponse
import com.valrevan.service.api.bos.BosErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.ExpiredAccessTokenMacServiceThrowable
import com.valrevan.service.api.exception.InvalidAccessTokenMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.extractSoftLockData
import com.valrevan.service.api.ntb.exception.SecondApplicantNotMatchedException
import com.valrevan.service.api.ntb.model.ErrorDto
import io.reactivex.exceptions.CompositeException
import serialization2.Serializer

class MacErrorInspector(
    private val context: Context,
    private val serialiser: Serializer,
    private val environment: AppEnvironment
) : ErrorInspector {

    override fun getSoftLockData(throwable: Throwable) =
        throwable.extractSoftLockData(serialiser, environment.isMock)

    /**
     * Only one code is read: error.code, the first of errorList, or the first of errorDetails, by
     * response type. Any other throwable or response type, an empty list or a missing field gives
     * null, so every predicate built on this returns false. Comparisons are exact and
     * case-sensitive.
     */
    override fun getErrorCode(throwable: Throwable): String? =
        when (throwable) {
            is BusinessMacServiceThrowable -> when (val error = throwable.macError) {
                is ZalsaLorResponse -> error.error?.code
                is ErrorResponse -> error.errorList?.firstOrNull()?.code
                is BosErrorResponse -> error.error?.errorDetails?.firstOrNull()?.code
                else -> null
            }
            else -> null
        }

    /**
     * A throwable that is not a business error gives 0, so isConflict, which tests for 409, is
     * false for it.
     */
    override fun getHttpStatusCode(throwable: Throwable) =
        (throwable as? BusinessMacServiceThrowable)?.httpStatusCode ?: 0

    override fun isAccountIneligible(throwable: Throwable) =
        getErrorCode(throwable) == "accountIneligible"

    override fun isApproverIneligible(throwable: Throwable) =
        getErrorCode(throwable) == "approverIneligible"

    override fun isCreatorIneligible(throwable: Throwable) =
        getErrorCode(throwable) == "creatorIneligible"

    override fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String?): String {
        if (throwable is NetworkMacServiceThrowable) {
            // The code overload below ignores the code and returns the description or the default.
            // errorMessage must still be non-null, or the !! throws.
            return getErrorMessage(
                throwable.errorMessage!!,
                throwable.description
            )
        }
        if (throwable is UnAuthenticatedMacServiceThrowable) {
            return context.getResources().getString(TextStyleIds.error_unauthenticated)
        }
        if (throwable is InvalidAccessTokenMacServiceThrowable) {
            // Token errors use their own message first, then the caller's default, then the
            // built-in text.
            return throwable.message ?: defaultErrorMessage ?: getDefaultErrorMessage()
        }
        if (throwable is ExpiredAccessTokenMacServiceThrowable) {
            return throwable.message ?: defaultErrorMessage ?: getDefaultErrorMessage()
        }
        // Every other throwable, business errors included, gets the caller's default or the
        // built-in text. No code lookup happens here.
        return errorMessage(defaultErrorMessage)
    }

    override fun isDuplicateBoEmail(throwable: Throwable) =
        getErrorCode(throwable) == "DUPLICATE_BO_EMAIL_ADDRESS"

    // True only when the multi-error list holds both the duplicate e-mail and duplicate mobile codes
    override fun hasDuplicateBoContact(throwable: Throwable): Boolean =
        getErrorList2(throwable)?.run {
            // For example, sub-errors [DUPLICATE_BO_EMAIL_ADDRESS, DUPLICATE_BO_MOBILE_NUMBER]
            // give true, and either code alone gives false. A null list makes the run block null,
            // which == true turns into false.
            any { it.code == "DUPLICATE_BO_EMAIL_ADDRESS" } &&
                any { it.code == "DUPLICATE_BO_MOBILE_NUMBER" }
        } == true

    override fun isDuplicateBoMobile(throwable: Throwable) =
        getErrorCode(throwable) == "DUPLICATE_BO_MOBILE_NUMBER"

    override fun isUserInNtb(throwable: Throwable) =
        getErrorCode(throwable) == "USER_IN_NTB"

    override fun isUserNotEligible(throwable: Throwable) =
        getErrorCode(throwable) == "USER_NOT_ELIGIBLE"

    override fun isUserNotExists(throwable: Throwable) =
        getErrorCode(throwable) == "USER_NOT_EXISTS"

    override fun isInvalidJointApplicant(throwable: Throwable) =
        getErrorCode(throwable) == "INVALID_JOINT_APPLICANT"

    override fun isExpiredAccessToken(throwable: Throwable) =
        throwable is ExpiredAccessTokenMacServiceThrowable

    override fun isInvalidAccessToken(throwable: Throwable) =
        throwable is InvalidAccessTokenMacServiceThrowable

    fun isConflict(throwable: Throwable) =
        getHttpStatusCode(throwable) == 409

    override fun isExpiredOtp(throwable: Throwable) =
        getErrorCode(throwable) == "EXPIRED_OTP_CODE"

    override fun isInvalidOtp(throwable: Throwable) =
        getErrorCode(throwable) == "INVALID_OTP_CODE"

    /**
     * Matches the exception thrown directly, or found among the exceptions of an RxJava
     * CompositeException.
     */
    fun isSecondApplicantNotMatched(throwable: Throwable) =
        (throwable is SecondApplicantNotMatchedException) ||
            (throwable is CompositeException &&
                throwable.exceptions.run {
                    isNotEmpty() && any { it is SecondApplicantNotMatchedException }
                })

    fun isVerifyUserForbidden(throwable: Throwable) =
        getErrorCode(throwable) == "VERIFY_USER_FORBIDDEN"

    /**
     * The code is ignored; only the description or the built-in default is returned.
     */
    override fun getErrorMessage(code: String, description: String?): String =
        errorMessage(description)

    /**
     * The sub-error list is read only when the top-level code is MULTI_ERRORS and the response is
     * an ZalsaLorResponse. Otherwise the result is null.
     */
    private fun getErrorList2(throwable: Throwable): List<ErrorDto>? =
        if (getErrorCode(throwable) == "MULTI_ERRORS")
            (throwable as? BusinessMacServiceThrowable)?.macError?.let {
                (it as? ZalsaLorResponse)?.error?.errorList
            } else null

    /**
     * Same wording as BaseErrorHandler's default; this class does not inherit it.
     */
    private fun getDefaultErrorMessage() =
        "Sorry! Something went wrong. Please try again later."

    private fun errorMessage(description: String?) =
        description ?: getDefaultErrorMessage()

    companion object
}
