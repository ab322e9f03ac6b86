/*
 * Declares the Retrofit endpoints for OAuth tokens, authorisation, MAC and device-key management,
 * and gathers the error codes and error handling they use in the companion. Each endpoint returns
 * a plain Single or Completable. A caller wraps it with transformToEither and passes a
 * convertErrorCodes function that turns the server's OAuthErrorResponse into a map keyed by that
 * endpoint's error-code type. Failures then arrive as a Left OAuthServiceError instead of an Rx
 * error, and mapResponseError pulls out the response-error case. Each endpoint family has its own
 * sealed error-code interface, one enum of known codes and the shared UnknownErrorCode, so a given
 * error map can only hold codes meant for that family.
 */
package com.valrevan.service.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Tag

import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRequestAccessTokenWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.LogoutRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.model.error.OAuthError
import com.valrevan.service.api.model.error.OAuthErrorResponse

import arrow.core.Either
import arrow.core.left
import arrow.core.right

import retrofit2.Response
import io.reactivex.Completable
import io.reactivex.Single

interface OAuthAPI {

    /**
     * Holds the shared paths, error strings, error types and Rx-to-Either helpers. The endpoint
     * annotations reference these constants unqualified.
     */
    companion object {
        /**
         * Used only by getTokenFromAuthCode. refreshToken repeats the same path as a literal, so
         * editing this constant changes one endpoint and not the other.
         */
        const val API_PATH_OAUTH_V3_REFRESH_TOKEN = "/mobile/v3/oauth20/token"

        /**
         * OAuth endpoint error codes
         */
        const val OAUTH_ERROR_CODE_GENERIC_ERROR = "GENERIC_ERROR"
        /**
         * Each string becomes the code of one or more enum entries below. GENERIC_BAD_REQUEST
         * appears in every enum. GENERIC_ERROR above is used only by
         * LogoutOAuthErrorEnum.INTERNAL_SERVER_ERROR.
         */
        const val OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST = "GENERIC_BAD_REQUEST"
        const val OAUTH_ERROR_CODE_INVALID_GRANT_TYPE = "INVALID_GRANT_TYPE"
        const val OAUTH_ERROR_CODE_INVALID_CLIENT_ID = "INVALID_CLIENT_ID"
        const val OAUTH_ERROR_CODE_INVALID_CODE_VERIFIER = "INVALID_CODE_VERIFIER"
        const val OAUTH_ERROR_CODE_INVALID_AUTH_CODE = "INVALID_AUTH_CODE"
        const val OAUTH_ERROR_CODE_EXPIRED_AUTH_CODE = "EXPIRED_AUTH_CODE"
        const val OAUTH_ERROR_CODE_TOO_MANY_REQUEST = "TOO_MANY_REQUEST"
        const val OAUTH_ERROR_CODE_INVALID_NONCE = "INVALID_NONCE"
        const val OAUTH_ERROR_CODE_INVALID_RESPONSE_TYPE = "INVALID_RESPONSE_TYPE"
        const val OAUTH_ERROR_CODE_INVALID_SCOPE = "INVALID_SCOPE"
        const val OAUTH_ERROR_CODE_INVALID_TIMESTAMP = "INVALID_TIMESTAMP"
        const val OAUTH_ERROR_CODE_UNAUTHORISED_ACTION = "UNAUTHORISED_ACTION"
        const val OAUTH_ERROR_CODE_INVALID_USER_GROUPS = "INVALID_USER_GROUPS"
        const val OAUTH_ERROR_CODE_INVALID_DEVICE_STATE = "INVALID_DEVICE_STATE"
        const val OAUTH_ERROR_CODE_INVALID_PIN_STATE = "INVALID_PIN_STATE"
        const val OAUTH_ERROR_CODE_DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND"

        /**
         * These three access-token codes appear together in the RegisterDeviceCredentials, AddMac,
         * RegisterKey, DeregisterKey, ChangeDevicePin, RefreshToken, QuickViewToken and
         * TriggerDeviceVerification enums. They do not appear in the GetTokenFromAuthCode,
         * AuthoriseRegistration, Migrate, AuthoriseLogin or Logout enums.
         */
        const val OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN = "MISSING_ACCESS_TOKEN"
        const val OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN = "INVALID_ACCESS_TOKEN"
        const val OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN = "EXPIRED_ACCESS_TOKEN"

        /**
         * Codes from here down are shared by the credential, key and MAC related enums. An enum
         * entry's name can differ from its string, so check the constant's value rather than the
         * name.
         */
        const val OAUTH_ERROR_CODE_REQ_OR_INVALID_USR_CRED_ERR = "REQ_OR_INVALID_USR_CRED_ERR"
        const val OAUTH_ERROR_CODE_ACC_LOCKED_ERR = "ACC_LOCKED_ERR"
        const val OAUTH_ERROR_CODE_PWD_EXPIRED_ERR = "PWD_EXPIRED_ERR"
        const val OAUTH_ERROR_CODE_PWD_CHANGE_POLICY_FAIL = "PWD_CHANGE_POLICY_FAIL"
        const val OAUTH_ERROR_CODE_INVALID_CODE_CHALLENGE_METHOD = "INVALID_CODE_CHALLENGE_METHOD"
        /**
         * The constant's name has no _ERR suffix, but its value does.
         * MigrateOAuthErrorEnum.KEY_ALREADY_REGISTERED is the only entry that uses it, so that
         * entry's code is the suffixed string.
         */
        const val OAUTH_ERROR_CODE_KEY_ALREADY_REGISTERED = "KEY_ALREADY_REGISTERED_ERR"
        const val OAUTH_ERROR_CODE_KEY_VERIFICATION_ERR = "KEY_VERIFICATION_ERR"
        const val OAUTH_ERROR_CODE_EXISTING_PIN_VERIFICATION_FAILED = "EXISTING_PIN_VERIFICATION_FAILED"
        const val OAUTH_ERROR_CODE_INVALID_OR_EXPIRED_REFRESH_TOKEN = "INVALID_OR_EXPIRED_REFRESH_TOKEN"
        const val OAUTH_ERROR_CODE_DEVICE_IS_NOT_MFA_VERIFIED_ERR = "DEVICE_IS_NOT_MFA_VERIFIED_ERR"
        const val OAUTH_ERROR_CODE_MAC_LOCKED = "MAC_LOCKED"
        const val OAUTH_ERROR_CODE_COMP_CREDS = "COMP_CREDS"
        const val OAUTH_ERROR_CODE_INVALID_INSTALL_ID = "INVALID_INSTALL_ID"
        const val OAUTH_ERROR_CODE_MISSING_REFRESH_TOKEN = "MISSING_REFRESH_TOKEN"
        const val OAUTH_ERROR_CODE_ACCESS_DENIED = "ACCESS_DENIED"
        const val OAUTH_ERROR_CODE_UNKNOWN_STATE_ERR = "UNKNOWN_STATE_ERR"

        /**
         * Shared tail of both transformToEither variants. Success values pass through untouched.
         * Any upstream error becomes a successful emission of a Left, picked by throwable type. A
         * business throwable whose macError is an OAuthErrorResponse becomes a response error. A
         * network throwable becomes a network error. Anything else becomes an unknown error. An
         * exception thrown inside convertErrorCodes is not caught here, so it still surfaces as an
         * Rx error.
         */
        private fun <T, E : OAuthErrorCode> Single<Either<OAuthServiceError<E>, T>>.transformThrowables(
                convertErrorCodes: (OAuthErrorResponse) -> Map<E, OAuthError>
        ): Single<Either<OAuthServiceError<E>, T>> {
            // onErrorReturn runs once, on the terminal error. After it, the Single completes with
            // the Left value instead of calling onError.
            return onErrorReturn { throwable ->
                when (throwable) {
                    is BusinessMacServiceThrowable -> {
                        // The cast yields null when macError is null or of some other type. The
                        // elvis branch below then returns UnknownServiceError, and the HTTP status
                        // code from the throwable is not kept.
                        val response = throwable.macError as? OAuthErrorResponse
                        response?.let {
                            // Keeps both the converted code map and the raw response, so callers
                            // can still read fields the converter ignored. The throwable is passed
                            // as cause for logging or rethrowing.
                            OAuthServiceError.OAuthServiceResponseError(
                                    throwable.httpStatusCode,
                                    convertErrorCodes(response),
                                    response,
                                    throwable
                            ).left()
                        }
                                ?: OAuthServiceError.UnknownServiceError(throwable).left()
                    }

                    is NetworkMacServiceThrowable -> {
                        // errorMessage and description are copied from the network throwable and
                        // may be null. No status code exists in this case.
                        OAuthServiceError.NetworkServiceError(
                                throwable.errorMessage,
                                throwable.description,
                                throwable
                        ).left()
                    }

                    else -> OAuthServiceError.UnknownServiceError(throwable).left()
                }
            }
        }

        /**
         * It is convenient method for mapping error objects.
         *
         * It is useful when errors of only one type has to be converted
         * allowing the "non-mapping" variant to be ignored/or/hardcoded
         */
        fun <T : OAuthErrorCode, R> OAuthServiceError<out T>.mapResponseError(
                defaultError: R,
                transform: (OAuthServiceError.OAuthServiceResponseError<T>) -> R
        ): R {
            // Only the response-error subclass carries a type argument, so the unchecked cast back
            // to T holds for any receiver typed OAuthServiceError<out T>. For a
            // NetworkServiceError or UnknownServiceError, transform is never called and
            // defaultError is returned as is.
            return when (this) {
                is OAuthServiceError.OAuthServiceResponseError<*> -> transform(this as OAuthServiceError.OAuthServiceResponseError<T>)
                else -> defaultError
            }
        }

        /**
         * It is convenient method for creating either left object from exceptions
         * and right from successful result.
         */
        fun <T : Any, E : OAuthErrorCode> Single<T>.transformToEither(
                convertErrorCodes: (OAuthErrorResponse) -> Map<E, OAuthError>
        ): Single<Either<OAuthServiceError<E>, T>> {
            // The explicit type argument is needed because Single is invariant. Without it, map
            // would infer a Right typed Either<Nothing, T>, which is not the receiver type
            // transformThrowables needs.
            return map<Either<OAuthServiceError<E>, T>> {
                it.right()
            }.transformThrowables(convertErrorCodes)
        }

        /**
         * It is convenient method for creating either left object from exceptions
         * and right object when request completed.
         */
        fun <E : OAuthErrorCode> Completable.transformToEither(
                convertErrorCodes: (OAuthErrorResponse) -> Map<E, OAuthError>
        ): Single<Either<OAuthServiceError<E>, Unit>> {
            // toSingle supplies Right(Unit) only when the Completable completes. An error skips
            // the supplier and goes to transformThrowables, so callers still get a single Either
            // result.
            return toSingle<Either<OAuthServiceError<E>, Unit>> {
                Either.Right(Unit)
            }.transformThrowables(convertErrorCodes)
        }

        /** The same as [transformToEither] on [single], for callers that pass the request. */
        @JvmName("transformSingleToEither")
        fun <T : Any, E : OAuthErrorCode> transformToEither(
                single: Single<T>,
                convertErrorCodes: (OAuthErrorResponse) -> Map<E, OAuthError>
        ): Single<Either<OAuthServiceError<E>, T>> = single.transformToEither(convertErrorCodes)

        /** The same as [transformToEither] on [completable], for callers that pass the request. */
        @JvmName("transformCompletableToEither")
        fun <E : OAuthErrorCode> transformToEither(
                completable: Completable,
                convertErrorCodes: (OAuthErrorResponse) -> Map<E, OAuthError>
        ): Single<Either<OAuthServiceError<E>, Unit>> = completable.transformToEither(convertErrorCodes)

        /**
         * out T lets NetworkServiceError and UnknownServiceError, both typed Nothing, act as an
         * error of any endpoint's code type. cause holds the throwable that produced the error,
         * whatever the subclass.
         */
        sealed class OAuthServiceError<out T : OAuthErrorCode>(val cause: Throwable?) {
            // Built only by transformThrowables, from a NetworkMacServiceThrowable. Both strings
            // can be null.
            class NetworkServiceError(
                    val errorMessage: String?,
                    val description: String?,
                    cause: Throwable?
            ) : OAuthServiceError<Nothing>(cause)

            // errorCodes is whatever convertErrorCodes returned, and may be empty. Because
            // UnknownErrorCode implements every endpoint's sealed code interface, a converter can
            // key a code string outside the enum under any of them.
            class OAuthServiceResponseError<T : OAuthErrorCode>(
                    val httpStatusCode: Int,
                    val errorCodes: Map<T, OAuthError>,
                    val response: OAuthErrorResponse,
                    cause: Throwable?
            ) : OAuthServiceError<T>(cause)

            // Produced for any throwable that is neither network nor business, and for a business
            // throwable whose payload is not an OAuthErrorResponse.
            class UnknownServiceError(cause: Throwable?) : OAuthServiceError<Nothing>(cause)
        }

        /**
         * Common interface for OAuth error codes
         */
        interface OAuthErrorCode {
            /**
             * The raw code string. For enum entries it is the constant passed to the constructor,
             * not the entry's name. For example,
             * ChangeDevicePinOAuthErrorEnum.GENERIC_UNAUTHORISED has the code UNAUTHORISED_ACTION.
             */
            val code: String
        }

        /**
         * Error code holding an arbitrary code string
         */
        class UnknownErrorCode(override val code: String) :
                OAuthErrorCode,
                AuthoriseRegistrationErrorCode,
                GetTokenFromAuthCodeErrorCode,
                RegisterDeviceCredentialsOAuthErrorCode,
                AddMacOAuthErrorCode,
                DeregisterKeyOAuthErrorCode,
                RegisterKeyOAuthErrorCode,
                ChangeDevicePinOAuthErrorCode,
                MigrateOAuthErrorCode,
                AuthoriseLoginOAuthErrorCode,
                RefreshTokenOAuthErrorCode,
                QuickViewTokenOAuthErrorCode,
                TriggerDeviceVerificationOAuthErrorCode,
                LogoutOAuthErrorCode

        /**
         * Seven known codes. The request carries no access token, so none of the access-token
         * codes appear here.
         */
        enum class GetTokenFromAuthCodeErrorEnum(override val code: String) : GetTokenFromAuthCodeErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_GRANT_TYPE(OAUTH_ERROR_CODE_INVALID_GRANT_TYPE),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            INVALID_CODE_VERIFIER(OAUTH_ERROR_CODE_INVALID_CODE_VERIFIER),
            INVALID_AUTH_CODE(OAUTH_ERROR_CODE_INVALID_AUTH_CODE),
            EXPIRED_AUTH_CODE(OAUTH_ERROR_CODE_EXPIRED_AUTH_CODE),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        /**
         * Sealed, so a when over this type can be exhaustive across these enum entries plus
         * UnknownErrorCode without an else branch. The other sealed code interfaces below work the
         * same way.
         */
        sealed interface GetTokenFromAuthCodeErrorCode : OAuthErrorCode

        /**
         * Has fourteen entries, the widest mix here. It combines nonce, timestamp and install-id
         * checks, the access-token codes, and device, PIN, key-verification and MFA state codes.
         */
        enum class RegisterDeviceCredentialsOAuthErrorEnum(override val code: String) : RegisterDeviceCredentialsOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_NONCE(OAUTH_ERROR_CODE_INVALID_NONCE),
            INVALID_INSTALL_ID(OAUTH_ERROR_CODE_INVALID_INSTALL_ID),
            INVALID_TIMESTAMP(OAUTH_ERROR_CODE_INVALID_TIMESTAMP),
            UNAUTHORISED_ACTION(OAUTH_ERROR_CODE_UNAUTHORISED_ACTION),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            DEVICE_IS_NOT_MFA_VERIFIED_ERR(OAUTH_ERROR_CODE_DEVICE_IS_NOT_MFA_VERIFIED_ERR),
            KEY_VERIFICATION_ERR(OAUTH_ERROR_CODE_KEY_VERIFICATION_ERR),
            DEVICE_NOT_FOUND(OAUTH_ERROR_CODE_DEVICE_NOT_FOUND),
            INVALID_DEVICE_STATE(OAUTH_ERROR_CODE_INVALID_DEVICE_STATE),
            INVALID_PIN_STATE(OAUTH_ERROR_CODE_INVALID_PIN_STATE),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        sealed interface RegisterDeviceCredentialsOAuthErrorCode : OAuthErrorCode

        /**
         * Thirteen entries, covering account and credential failures such as a locked account,
         * expired password, failed password-change policy, MAC_LOCKED and COMP_CREDS. It has none
         * of the access-token codes.
         */
        enum class AuthoriseRegistrationOAuthErrorEnum(override val code: String) : AuthoriseRegistrationErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_CODE_CHALLENGE_METHOD(OAUTH_ERROR_CODE_INVALID_CODE_CHALLENGE_METHOD),
            INVALID_RESPONSE_TYPE(OAUTH_ERROR_CODE_INVALID_RESPONSE_TYPE),
            PWD_CHANGE_POLICY_FAIL(OAUTH_ERROR_CODE_PWD_CHANGE_POLICY_FAIL),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            INVALID_TIMESTAMP(OAUTH_ERROR_CODE_INVALID_TIMESTAMP),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            ACC_LOCKED_ERR(OAUTH_ERROR_CODE_ACC_LOCKED_ERR),
            REQ_OR_INVALID_USR_CRED_ERR(OAUTH_ERROR_CODE_REQ_OR_INVALID_USR_CRED_ERR),
            PWD_EXPIRED_ERR(OAUTH_ERROR_CODE_PWD_EXPIRED_ERR),
            MAC_LOCKED(OAUTH_ERROR_CODE_MAC_LOCKED),
            COMP_CREDS(OAUTH_ERROR_CODE_COMP_CREDS),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        sealed interface AuthoriseRegistrationErrorCode : OAuthErrorCode

        /**
         * The AuthoriseRegistration set without PWD_CHANGE_POLICY_FAIL and INVALID_TIMESTAMP, plus
         * the three access-token codes and INVALID_INSTALL_ID. That makes fifteen entries.
         */
        enum class AddMacOAuthErrorEnum(override val code: String) : AddMacOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_CODE_CHALLENGE_METHOD(OAUTH_ERROR_CODE_INVALID_CODE_CHALLENGE_METHOD),
            INVALID_RESPONSE_TYPE(OAUTH_ERROR_CODE_INVALID_RESPONSE_TYPE),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            INVALID_INSTALL_ID(OAUTH_ERROR_CODE_INVALID_INSTALL_ID),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            ACC_LOCKED_ERR(OAUTH_ERROR_CODE_ACC_LOCKED_ERR),
            REQ_OR_INVALID_USR_CRED_ERR(OAUTH_ERROR_CODE_REQ_OR_INVALID_USR_CRED_ERR),
            PWD_EXPIRED_ERR(OAUTH_ERROR_CODE_PWD_EXPIRED_ERR),
            MAC_LOCKED(OAUTH_ERROR_CODE_MAC_LOCKED),
            COMP_CREDS(OAUTH_ERROR_CODE_COMP_CREDS),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        sealed interface AddMacOAuthErrorCode : OAuthErrorCode

        /**
         * Ten entries and no TOO_MANY_REQUEST. Of the device-state codes, it has DEVICE_NOT_FOUND,
         * INVALID_DEVICE_STATE and INVALID_PIN_STATE.
         */
        enum class RegisterKeyOAuthErrorEnum(override val code: String) : RegisterKeyOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_NONCE(OAUTH_ERROR_CODE_INVALID_NONCE),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            INVALID_INSTALL_ID(OAUTH_ERROR_CODE_INVALID_INSTALL_ID),
            DEVICE_NOT_FOUND(OAUTH_ERROR_CODE_DEVICE_NOT_FOUND),
            INVALID_DEVICE_STATE(OAUTH_ERROR_CODE_INVALID_DEVICE_STATE),
            INVALID_PIN_STATE(OAUTH_ERROR_CODE_INVALID_PIN_STATE)
        }

        sealed interface RegisterKeyOAuthErrorCode : OAuthErrorCode

        /**
         * Its seven codes are RegisterKey's set without INVALID_NONCE, INVALID_USER_GROUPS and
         * INVALID_INSTALL_ID.
         */
        enum class DeregisterKeyOAuthErrorEnum(override val code: String) : DeregisterKeyOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            DEVICE_NOT_FOUND(OAUTH_ERROR_CODE_DEVICE_NOT_FOUND),
            INVALID_DEVICE_STATE(OAUTH_ERROR_CODE_INVALID_DEVICE_STATE),
            INVALID_PIN_STATE(OAUTH_ERROR_CODE_INVALID_PIN_STATE)
        }

        sealed interface DeregisterKeyOAuthErrorCode : OAuthErrorCode

        /**
         * Six entries. The last one's name does not match its code string, so a converter that
         * looks entries up by name rather than by code would miss it.
         */
        @Suppress("unused")
        enum class ChangeDevicePinOAuthErrorEnum(override val code: String) : ChangeDevicePinOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_NONCE(OAUTH_ERROR_CODE_INVALID_NONCE),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            GENERIC_UNAUTHORISED(OAUTH_ERROR_CODE_UNAUTHORISED_ACTION)
        }

        sealed interface ChangeDevicePinOAuthErrorCode : OAuthErrorCode

        /**
         * Fifteen entries. It is the only enum with KEY_ALREADY_REGISTERED,
         * EXISTING_PIN_VERIFICATION_FAILED, MISSING_REFRESH_TOKEN,
         * INVALID_OR_EXPIRED_REFRESH_TOKEN and ACCESS_DENIED.
         */
        enum class MigrateOAuthErrorEnum(override val code: String) : MigrateOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_NONCE(OAUTH_ERROR_CODE_INVALID_NONCE),
            INVALID_TIMESTAMP(OAUTH_ERROR_CODE_INVALID_TIMESTAMP),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST),
            EXISTING_PIN_VERIFICATION_FAILED(OAUTH_ERROR_CODE_EXISTING_PIN_VERIFICATION_FAILED),
            MISSING_REFRESH_TOKEN(OAUTH_ERROR_CODE_MISSING_REFRESH_TOKEN),
            INVALID_OR_EXPIRED_REFRESH_TOKEN(OAUTH_ERROR_CODE_INVALID_OR_EXPIRED_REFRESH_TOKEN),
            INVALID_INSTALL_ID(OAUTH_ERROR_CODE_INVALID_INSTALL_ID),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            MAC_LOCKED(OAUTH_ERROR_CODE_MAC_LOCKED),
            ACCESS_DENIED(OAUTH_ERROR_CODE_ACCESS_DENIED),
            DEVICE_IS_NOT_MFA_VERIFIED_ERR(OAUTH_ERROR_CODE_DEVICE_IS_NOT_MFA_VERIFIED_ERR),
            KEY_VERIFICATION_ERR(OAUTH_ERROR_CODE_KEY_VERIFICATION_ERR),
            KEY_ALREADY_REGISTERED(OAUTH_ERROR_CODE_KEY_ALREADY_REGISTERED)
        }

        sealed interface MigrateOAuthErrorCode : OAuthErrorCode

        /**
         * The only enum with UNKNOWN_STATE_ERR. It shares INVALID_SCOPE with
         * QuickViewTokenOAuthErrorEnum and has no access-token codes.
         */
        enum class AuthoriseLoginOAuthErrorEnum(override val code: String) : AuthoriseLoginOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_CODE_CHALLENGE_METHOD(OAUTH_ERROR_CODE_INVALID_CODE_CHALLENGE_METHOD),
            INVALID_RESPONSE_TYPE(OAUTH_ERROR_CODE_INVALID_RESPONSE_TYPE),
            INVALID_SCOPE(OAUTH_ERROR_CODE_INVALID_SCOPE),
            INVALID_NONCE(OAUTH_ERROR_CODE_INVALID_NONCE),
            INVALID_TIMESTAMP(OAUTH_ERROR_CODE_INVALID_TIMESTAMP),
            UNAUTHORISED_ACTION(OAUTH_ERROR_CODE_UNAUTHORISED_ACTION),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            KEY_VERIFICATION_ERR(OAUTH_ERROR_CODE_KEY_VERIFICATION_ERR),
            DEVICE_IS_NOT_MFA_VERIFIED_ERR(OAUTH_ERROR_CODE_DEVICE_IS_NOT_MFA_VERIFIED_ERR),
            UNKNOWN_STATE_ERR(OAUTH_ERROR_CODE_UNKNOWN_STATE_ERR),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        sealed interface AuthoriseLoginOAuthErrorCode : OAuthErrorCode

        /**
         * Eight entries: the grant, client and user-group checks plus the three access-token
         * codes.
         */
        enum class RefreshTokenOAuthErrorEnum(override val code: String) : RefreshTokenOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_GRANT_TYPE(OAUTH_ERROR_CODE_INVALID_GRANT_TYPE),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST)
        }

        sealed interface RefreshTokenOAuthErrorCode : OAuthErrorCode

        /**
         * Seven entries. It has INVALID_SCOPE and MAC_LOCKED but no TOO_MANY_REQUEST.
         */
        enum class QuickViewTokenOAuthErrorEnum(override val code: String) : QuickViewTokenOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_SCOPE(OAUTH_ERROR_CODE_INVALID_SCOPE),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN),
            INVALID_USER_GROUPS(OAUTH_ERROR_CODE_INVALID_USER_GROUPS),
            MAC_LOCKED(OAUTH_ERROR_CODE_MAC_LOCKED)
        }

        sealed interface QuickViewTokenOAuthErrorCode : OAuthErrorCode

        /**
         * Only the bad-request code and the three access-token codes.
         */
        @Suppress("unused")
        enum class TriggerDeviceVerificationOAuthErrorEnum(override val code: String) : TriggerDeviceVerificationOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            MISSING_ACCESS_TOKEN(OAUTH_ERROR_CODE_MISSING_ACCESS_TOKEN),
            INVALID_ACCESS_TOKEN(OAUTH_ERROR_CODE_INVALID_ACCESS_TOKEN),
            EXPIRED_ACCESS_TOKEN(OAUTH_ERROR_CODE_EXPIRED_ACCESS_TOKEN)
        }

        sealed interface TriggerDeviceVerificationOAuthErrorCode : OAuthErrorCode

        /**
         * INTERNAL_SERVER_ERROR is the single entry built from the GENERIC_ERROR string.
         */
        @Suppress("unused")
        enum class LogoutOAuthErrorEnum(override val code: String) : LogoutOAuthErrorCode {
            GENERIC_BAD_REQUEST(OAUTH_ERROR_CODE_GENERIC_BAD_REQUEST),
            INVALID_CLIENT_ID(OAUTH_ERROR_CODE_INVALID_CLIENT_ID),
            TOO_MANY_REQUEST(OAUTH_ERROR_CODE_TOO_MANY_REQUEST),
            INTERNAL_SERVER_ERROR(OAUTH_ERROR_CODE_GENERIC_ERROR)
        }

        sealed interface LogoutOAuthErrorCode : OAuthErrorCode
    }

    @POST(API_PATH_OAUTH_V3_REFRESH_TOKEN)
    fun getTokenFromAuthCode(
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto
    ): Single<OAuthAccessTokenResponseWrapperDto>

    /**
     * Returns a Completable, so only success or failure matters and any response body is not
     * exposed. Wrap it with the Completable transformToEither to get Right(Unit) on success.
     */
    @POST("/api/v1/core/device/key/credentials")
    fun registerDeviceCredentials(
            @Body body: RegisterDeviceCredentialsRequestWrapperDto,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Completable

    /**
     * Posts to the same path as authoriseLogin. The two differ by body type, by response type, and
     * by the ch-device-info header that only authoriseLogin sends. This call carries no auth tag.
     */
    @POST("/mobile/v3/oauth20/authorize")
    fun authoriseRegistration(
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body authorizationDto: OAuthAuthorisationRequestWrapperDto
    ): Single<OAuthAuthorisationResponseWrapperDto>

    /**
     * Unlike authoriseRegistration, this call carries the auth tag as well as the session header,
     * which matches the access-token codes in AddMacOAuthErrorEnum.
     */
    @POST("/mobile/v3/oauth20/mac")
    fun addMac(
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body addMacDto: OAuthAddMacWrapperDto,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Single<OAuthAddMacResponseWrapperDto>

    /**
     * Registration is sent in the POST body. Deregistration below uses DELETE with the key type in
     * the path instead of a body.
     */
    @POST("/api/v1/core/device/key")
    fun registerKey(
            @Body registerKeyRequestWrapperDto: RegisterKeyRequestWrapperDto,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Completable

    /**
     * Retrofit substitutes type into {type} and URL-encodes it by default, so a value containing a
     * slash stays a single path segment.
     */
    @DELETE("/api/v1/core/device/key/{type}")
    fun deregisterKey(
            @Path("type") type: String,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Completable

    /**
     * Changes the PIN through the device-key routes rather than the OAuth routes, and is
     * authenticated by tag.
     */
    @POST("/api/v1/core/device/key/pin")
    fun changeDevicePin(
            @Body changeDevicePinRequestWrapperDto: ChangeDevicePinRequestWrapperDto,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Completable

    /**
     * Sends neither a session header nor the auth tag. The body is the only input the server gets
     * from this call.
     */
    @POST("/api/v1/core/device/state/migrate")
    fun migrate(
            @Body body: MigrateOAuthRequestWrapperDto
    ): Single<MigrateOAuthResponseWrapperDto>

    @POST("/mobile/v3/oauth20/authorize")
    fun authoriseLogin(
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Header("ch-device-info") rsaToken: String?,
            @Body authoriseLoginDto: OAuthAuthoriseLoginRequestWrapperDto
    ): Single<OAuthAuthoriseLoginResponseWrapperDto>

    /**
     * Same path as API_PATH_OAUTH_V3_REFRESH_TOKEN but written as a literal. It has no session
     * header and no auth tag.
     */
    @POST("/mobile/v3/oauth20/token")
    fun refreshToken(
            @Body requestDto: OAuthRefreshTokenRequestWrapperDto
    ): Single<OAuthRefreshTokenResponseWrapperDto>

    /**
     * Tagged request whose error set includes INVALID_SCOPE and MAC_LOCKED.
     */
    @POST("/mobile/v3/oauth20/widget-token")
    fun getQuickViewToken(
            @Body requestDto: OAuthQuickViewTokenRequestWrapperDto,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Single<OAuthQuickViewTokenResponseWrapperDto>

    /**
     * Takes the same session header and DTOs as getTokenFromAuthCode but posts to a separate path,
     * so the two calls cannot be told apart by type alone.
     */
    @POST("/mobile/v3/oauth20/ntb-token")
    fun getNtbTokenFromAuthCode(
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto
    ): Single<OAuthAccessTokenResponseWrapperDto>

    /**
     * Header parameter order is device info first, then session id. This is the reverse of
     * authoriseLogin's order, and both are plain nullable strings, so swapped arguments would
     * still compile.
     */
    @POST("/api/v1/core/device/verification")
    fun triggerDeviceVerification(
            @Header("ch-device-info") rsaToken: String?,
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body requestDto: OAuthDto<DeviceVerificationRequestDto>,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Single<DeviceVerificationResponseWrapperDto>

    /**
     * Same path, headers and body as triggerDeviceVerification. Here the caller receives the whole
     * Retrofit Response with a Unit body, so the status code and headers are available instead of
     * a parsed response DTO.
     */
    @POST("/api/v1/core/device/verification")
    fun checkDeviceVerification(
            @Header("ch-device-info") rsaToken: String?,
            @Header("mgl-mbcs-id") bcSessionId: String?,
            @Body requestDto: OAuthDto<DeviceVerificationRequestDto>,
            @Tag auth: RequiresAuth = RequiresAuth
    ): Single<Response<Unit>>

    /**
     * Needs only the request body: no session header, no auth tag and no response body.
     */
    @POST("/mobile/v3/oauth20/logout")
    fun logout(
            @Body requestWrapperDto: LogoutRequestWrapperDto
    ): Completable
}
