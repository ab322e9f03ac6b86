/*
 * Declares a Retrofit service for authentication calls, each returning an RxJava Single or
 * Completable: OAuth token requests, OTP-based password and passphrase reset, forgotten-password
 * recovery, MAC recovery and unlock, session deletion and QR-based MAC lookup. The companion
 * object holds the raw error-code strings. An enum wraps each of those strings so one value can be
 * passed as any of the OAuthAPI error-code types. Retrofit builds the implementation at runtime
 * from the annotations, so the paths, header names and parameter annotations are the whole
 * contract with the server.
 */
package com.valrevan.service.api

import com.valrevan.service.api.authentication.model.AuthCodeMacDataDto
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.OtpPassphraseDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpPasswordDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpResultWrapperDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacResultDto
import com.valrevan.service.api.authentication.model.QrAuthCodeDto
import com.valrevan.service.api.authentication.model.RecoverMacDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultWrapperDto
import com.valrevan.service.api.authentication.model.RecoverPasswordSetNewPasswordRequestDto
import com.valrevan.service.api.authentication.model.UnlockMacDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Relative paths resolve against the Retrofit base URL, but the paths that start with "/" resolve
 * from the host root and drop any path segment of the base URL.
 */
interface TamAPI {

    /**
     * The companion holds 31 code constants, and each one is used by exactly one TamErrorEnum
     * entry.
     */
    companion object {
        const val TAM_ERROR_NO_MOBILE_ACCESS_ERR = "NO_MOBILE_ACCESS_ERR"
        const val TAM_ERROR_REQ_OR_INVALID_USR_CRED_ERR = "REQ_OR_INVALID_USR_CRED_ERR"
        const val TAM_ERROR_REQ_OR_INVALID_USR_PIN_ERR = "REQ_OR_INVALID_USR_PIN_ERR"
        const val TAM_ERROR_REQ_OR_INVALID_USR_PIN_ENABLED_ERR = "REQ_OR_INVALID_USR_PIN_ENABLED_ERR"
        const val TAM_ERROR_DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR = "DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR"
        const val TAM_ERROR_MISMATCH_PIN_ENABLED_ERR = "MISMATCH_PIN_ENABLED_ERR"
        const val TAM_ERROR_REG_ERROR_ERR = "REG_ERROR_ERR"
        const val TAM_ERROR_ACC_LOCKED_ERR = "ACC_LOCKED_ERR"
        const val TAM_ERROR_COMP_CREDS = "COMP_CREDS"
        const val TAM_ERROR_REQ_DEV_NAME_ERR = "REQ_DEV_NAME_ERR"
        const val TAM_ERROR_UNKNOWN_STATE_ERR = "UNKNOWN_STATE_ERR"
        const val TAM_ERROR_REQ_OPERATION_ERR = "REQ_OPERATION_ERR"
        const val TAM_ERROR_AUTH_SERVICE_ERR = "AUTH_SERVICE_ERR"
        const val TAM_ERROR_REQ_INVALID_USR_NEWPIN_ERR = "REQ_INVALID_USR_NEWPIN_ERR"
        const val TAM_ERROR_REQ_MAC_VALIDATION_ERR = "REQ_MAC_VALIDATION_ERR"
        const val TAM_ERROR_REQ_PIN_VALIDATION_ERR = "REQ_PIN_VALIDATION_ERR"
        const val TAM_ERROR_REG_USER_MISMATCH = "REG_USER_MISMATCH"
        const val TAM_ERROR_REQ_SET_PIN_OR_VALIDATEMAC_ERR = "REQ_SET_PIN_OR_VALIDATEMAC_ERR"
        const val TAM_ERROR_PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR = "PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR"
        const val TAM_ERROR_PWD_CHANGE_PIN_AUTH = "PWD_CHANGE_PIN_AUTH"
        const val TAM_ERROR_PWD_CHANGE_AUTH_FAIL = "PWD_CHANGE_AUTH_FAIL"
        const val TAM_ERROR_PWD_CHANGE_MISMATCH = "PWD_CHANGE_MISMATCH"
        const val TAM_ERROR_PWD_CHANGE_POLICY_FAIL = "PWD_CHANGE_POLICY_FAIL"
        const val TAM_ERROR_PWD_EXPIRED_ERR = "PWD_EXPIRED_ERR"
        const val TAM_ERROR_INVALID_TOKEN = "INVALID_TOKEN"
        /**
         * The constant names here differ from their values: LOCKED_ACCOUNT_BUSINESS carries
         * "MAC_LOCKED" and LOCKED_ACCOUNT_SECURITY carries "MAC_LOGIN_LOCKED", so matching must
         * use the value, not the name.
         */
        const val TAM_ERROR_LOCKED_ACCOUNT_BUSINESS = "MAC_LOCKED"
        const val TAM_ERROR_LOCKED_ACCOUNT_SECURITY = "MAC_LOGIN_LOCKED"

        const val TAM_ERROR_MAC_LOCKED_FRAUD = "MAC_LOCKED_FRAUD"
        /**
         * Unlike the codes above, these values carry a "UI_ERROR_" prefix, while their enum
         * entries drop it.
         */
        const val UI_ERROR_WEAK_PIN_REPEATED_NUMBERS = "UI_ERROR_WEAK_PIN_REPEATED_NUMBERS"
        const val UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS = "UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS"
        const val UI_ERROR_PIN_MISMATCH = "UI_ERROR_PIN_MISMATCH"

        /**
         * Implements fourteen OAuthAPI error-code interfaces through the single overridden code
         * property, so any entry fits wherever one of those types is expected. Entry names do not
         * always equal codes. For example, WEAK_PIN_REPEATED_NUMBERS has code
         * "UI_ERROR_WEAK_PIN_REPEATED_NUMBERS" and LOCKED_ACCOUNT_SECURITY has "MAC_LOGIN_LOCKED",
         * so a server string must be looked up by code, not with valueOf.
         */
        enum class TamErrorEnum(override val code: String) : OAuthAPI.Companion.OAuthErrorCode,
            OAuthAPI.Companion.AuthoriseRegistrationErrorCode,
            OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode,
            OAuthAPI.Companion.RegisterDeviceCredentialsOAuthErrorCode,
            OAuthAPI.Companion.AddMacOAuthErrorCode,
            OAuthAPI.Companion.DeregisterKeyOAuthErrorCode,
            OAuthAPI.Companion.RegisterKeyOAuthErrorCode,
            OAuthAPI.Companion.ChangeDevicePinOAuthErrorCode,
            OAuthAPI.Companion.MigrateOAuthErrorCode,
            OAuthAPI.Companion.AuthoriseLoginOAuthErrorCode,
            OAuthAPI.Companion.RefreshTokenOAuthErrorCode,
            OAuthAPI.Companion.QuickViewTokenOAuthErrorCode,
            OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode,
            OAuthAPI.Companion.LogoutOAuthErrorCode {
            REQ_OR_INVALID_USR_CRED_ERR(TAM_ERROR_REQ_OR_INVALID_USR_CRED_ERR),
            REQ_OR_INVALID_USR_PIN_ERR(TAM_ERROR_REQ_OR_INVALID_USR_PIN_ERR),
            REQ_OR_INVALID_USR_PIN_ENABLED_ERR(TAM_ERROR_REQ_OR_INVALID_USR_PIN_ENABLED_ERR),
            DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR(TAM_ERROR_DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR),
            MISMATCH_PIN_ENABLED_ERR(TAM_ERROR_MISMATCH_PIN_ENABLED_ERR),
            NO_MOBILE_ACCESS_ERR(TAM_ERROR_NO_MOBILE_ACCESS_ERR),
            REG_ERROR_ERR(TAM_ERROR_REG_ERROR_ERR),
            ACC_LOCKED_ERR(TAM_ERROR_ACC_LOCKED_ERR),
            COMP_CREDS(TAM_ERROR_COMP_CREDS),
            REQ_DEV_NAME_ERR(TAM_ERROR_REQ_DEV_NAME_ERR),
            UNKNOWN_STATE_ERR(TAM_ERROR_UNKNOWN_STATE_ERR),
            REQ_OPERATION_ERR(TAM_ERROR_REQ_OPERATION_ERR),
            AUTH_SERVICE_ERR(TAM_ERROR_AUTH_SERVICE_ERR),
            REQ_MAC_VALIDATION_ERR(TAM_ERROR_REQ_MAC_VALIDATION_ERR),
            REQ_PIN_VALIDATION_ERR(TAM_ERROR_REQ_PIN_VALIDATION_ERR),
            REQ_INVALID_USR_NEWPIN_ERR(TAM_ERROR_REQ_INVALID_USR_NEWPIN_ERR),
            REG_USER_MISMATCH(TAM_ERROR_REG_USER_MISMATCH),
            PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR(TAM_ERROR_PIN_ALREADY_SET_USE_RESETORVALIDATE_ERR),
            REQ_SET_PIN_OR_VALIDATEMAC_ERR(TAM_ERROR_REQ_SET_PIN_OR_VALIDATEMAC_ERR),
            PWD_CHANGE_PIN_AUTH(TAM_ERROR_PWD_CHANGE_PIN_AUTH),
            PWD_CHANGE_AUTH_FAIL(TAM_ERROR_PWD_CHANGE_AUTH_FAIL),
            PWD_CHANGE_MISMATCH(TAM_ERROR_PWD_CHANGE_MISMATCH),
            PWD_CHANGE_POLICY_FAIL(TAM_ERROR_PWD_CHANGE_POLICY_FAIL),
            PWD_EXPIRED_ERR(TAM_ERROR_PWD_EXPIRED_ERR),
            INVALID_TOKEN(TAM_ERROR_INVALID_TOKEN),
            LOCKED_ACCOUNT_SECURITY(TAM_ERROR_LOCKED_ACCOUNT_SECURITY),
            LOCKED_ACCOUNT_BUSINESS(TAM_ERROR_LOCKED_ACCOUNT_BUSINESS),
            MAC_LOCKED_FRAUD(TAM_ERROR_MAC_LOCKED_FRAUD),
            WEAK_PIN_REPEATED_NUMBERS(UI_ERROR_WEAK_PIN_REPEATED_NUMBERS),
            WEAK_PIN_SEQUENTIAL_NUMBERS(UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS),
            PIN_MISMATCH(UI_ERROR_PIN_MISMATCH)
        }
    }

    /**
     * Every params entry becomes a form field, and versionApi replaces {version} in the path. The
     * two session headers are sent on every call.
     */
    @FormUrlEncoded
    @POST("mobile/int/api/channel/{version}/oauth20/token")
    fun authorizeUser(
        @FieldMap params: Map<String, String>,
        @Header("mgl-mbcs-id") bcSessionId: String,
        @Header("mgl-resume-session") bcSessionResume: String,
        @Path("version") versionApi: String
    ): Single<AuthTokenDto>

    /**
     * Posts to the same token endpoint as authorizeUser. The Authorization value is sent exactly
     * as passed, so the caller must include any scheme prefix. This call sends no resume-session
     * header.
     */
    @FormUrlEncoded
    @POST("mobile/int/api/channel/{version}/oauth20/token")
    fun authorizeUserWithAccessToken(
        @Header("Authorization") accessToken: String,
        @Header("mgl-mbcs-id") bcSessionId: String,
        @FieldMap params: Map<String, String>,
        @Path("version") versionApi: String
    ): Single<AuthTokenDto>

    /**
     * The version is fixed at v2 here, and the leading slash makes the path absolute from the host
     * root. No headers are added by this method.
     */
    @FormUrlEncoded
    @POST("/mobile/int/api/channel/v2/oauth20/qrtoken")
    fun authorizeUserWithQrToken(
        @FieldMap params: Map<String, String>
    ): Single<AuthTokenDto>

    /**
     * generateOtp and validateOtp take the same header, MAC path value and body type, and differ
     * only in the final path segment.
     */
    @POST("api/v1/online/user/resetpassword/macs/{macId}/generateOTP")
    fun generateOtp(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPassphraseDetailsWrapper: OtpPassphraseDetailsWrapperDto
    ): Single<OtpResultWrapperDto>

    @POST("api/v1/online/user/resetpassword/macs/{macId}/validateOTP")
    fun validateOtp(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPassphraseDetailsWrapper: OtpPassphraseDetailsWrapperDto
    ): Single<OtpResultWrapperDto>

    /**
     * Setting a passphrase returns a token rather than an OTP result, so a successful reset can go
     * straight into an authenticated state.
     */
    @POST("api/v1/online/user/resetpassword/macs/{macId}/setPassphrase")
    fun setPassphrase(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPassphraseDetailsWrapper: OtpPassphraseDetailsWrapperDto
    ): Single<AuthTokenDto>

    /**
     * Same path shape as setPassphrase, but the body type is OtpPasswordDetailsWrapperDto.
     */
    @POST("api/v1/online/user/resetpassword/macs/{macId}/setPassword")
    fun setPassword(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPasswordDetailsWrapper: OtpPasswordDetailsWrapperDto
    ): Single<AuthTokenDto>

    /**
     * The header name here is "client_id" with an underscore, which the server sees as a different
     * header from the "client-id" sent by the other reset calls.
     */
    @POST("api/v1/forgotpassword")
    fun forgotPassword(
        @Header("client_id") clientId: String,
        @Body recoverPasswordRequest: RecoverPasswordRequestDto
    ): Single<RecoverPasswordResultWrapperDto>

    /**
     * Completable means only success or failure is reported and any response body is ignored. The
     * Authorization value is passed through unchanged.
     */
    @POST("api/v1/forgotpassword/password")
    fun setForgotPassword(
        @Header("Authorization") accessToken: String,
        @Body recoverPasswordSetNewPasswordRequest: RecoverPasswordSetNewPasswordRequestDto
    ): Completable

    /**
     * Also reports only completion or error; no recovered data comes back through this call.
     */
    @POST("api/v1/online/user/retrievemac")
    fun recoverMac(
        @Header("client-id") clientId: String,
        @Body recoverMacDto: RecoverMacDto
    ): Completable

    /**
     * Same signature as setPassphrase; only the v2 path segment differs, so callers choose the
     * version by choosing the method.
     */
    @POST("api/v2/online/user/resetpassword/macs/{macId}/setPassphrase")
    fun setPassphraseV2(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPassphraseDetailsWrapper: OtpPassphraseDetailsWrapperDto
    ): Single<AuthTokenDto>

    /**
     * The v2 counterpart of setPassword, with an identical signature.
     */
    @POST("api/v2/online/user/resetpassword/macs/{macId}/setPassword")
    fun setPasswordV2(
        @Header("client-id") clientId: String,
        @Path("macId") mac: String,
        @Body otpPasswordDetailsWrapper: OtpPasswordDetailsWrapperDto
    ): Single<AuthTokenDto>

    /**
     * Requests an SMS OTP for unlocking. unlockMac below submits it and returns the same result
     * type.
     */
    @POST("api/v1/online/user/unlockmac/otp/sms")
    fun generateOtpUnlockMac(
        @Header("client-id") clientId: String,
        @Body otpUnlockMacDto: OtpUnlockMacDto
    ): Single<OtpUnlockMacResultDto>

    @POST("api/v1/online/user/unlockmac/otp/validate")
    fun unlockMac(
        @Header("client-id") clientId: String,
        @Body unlockMacDto: UnlockMacDto
    ): Single<OtpUnlockMacResultDto>


    /**
     * Sends only the Authorization header, and success is signalled by completion alone.
     */
    @DELETE("api/v1/logout/sessions")
    fun deleteAllSessions(
        @Header("Authorization") accessToken: String
    ): Completable

    /**
     * The leading slash makes this path absolute from the host root. No client or Authorization
     * header is attached.
     */
    @POST("/api/v1/qr/mobile/registration/mac")
    fun getQRCodeMac(
        @Body qrAuthCodeDto: QrAuthCodeDto
    ): Single<AuthCodeMacDataDto>
}
