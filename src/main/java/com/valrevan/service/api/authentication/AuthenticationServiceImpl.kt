/*
 * Implements the authentication service by turning each login, PIN, OTP, password and OAuth
 * request into a call on TamAPI, ChannelServicesAPI or OAuthAPI, and tags most results with an
 * analytics name through snitchToAnalytics. Token logins build a string map of form params with
 * one of the build*Params helpers and send it through makeTamCall. makeTamCall picks the endpoint,
 * chooses the API version from a feature flag, and turns responses that carry an error or lack
 * tokens into error results holding MacServiceThrowable types. OAuth calls instead pass
 * transformToEither a lambda that maps each server error code onto an endpoint-specific error enum
 * and onto the shared Tam error enum. Several paths stop the SDK or read its session ID before the
 * request, so the order of those calls decides which ID the server receives.
 */
package com.valrevan.service.api.authentication

import fu.M

import analytics2.Analytics
import app.analytics5.MeltaTecSdk
import android.util.Base64
import com.valrevan.service.api.BaseTamService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthAPI.Companion.transformToEither
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.TamServiceErrorHandler
import com.valrevan.service.api.authentication.analytics.LoginPinAnalyticsTiming
import com.valrevan.service.api.authentication.analytics.LoginUsernameAnalyticsTiming
import com.valrevan.service.api.authentication.model.AuthCodeMacDataDto
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.OAuthAddMacDto
import com.valrevan.service.api.authentication.model.OAuthAddMacWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationRequestDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginRequestDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenRequestDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenRequestDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRequestAccessTokenDto
import com.valrevan.service.api.authentication.model.OAuthRequestAccessTokenWrapperDto
import com.valrevan.service.api.authentication.model.OtpPassphraseDetailsDto
import com.valrevan.service.api.authentication.model.OtpPassphraseDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpPasswordDetailsDto
import com.valrevan.service.api.authentication.model.OtpPasswordDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpResultDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacResultDto
import com.valrevan.service.api.authentication.model.QrAuthCodeDto
import com.valrevan.service.api.authentication.model.RecoverMacDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultDto
import com.valrevan.service.api.authentication.model.RecoverPasswordSetNewPasswordRequestDto
import com.valrevan.service.api.authentication.model.UnlockMacDto
import com.valrevan.service.api.devicemanagement.model.LogoutRequestDto
import com.valrevan.service.api.devicemanagement.model.LogoutRequestWrapperDto
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.model.error.OAuthError
import com.valrevan.service.api.model.error.OAuthErrorResponse
import fu.b_2
import fu.v_2
import fu.C
import fu.x
import ku.g_2
import app.core.FeatureFlags
import java.security.MessageDigest

/**
 * clientId and installId go into almost every param map or request body. Each of the three
 * flag-name strings is a key that featureFlagManager looks up every time a request is built, and
 * nothing here caches the answer, so a toggled flag affects the next call. The analytics and
 * tamApi used in the methods are the members inherited from BaseTamService, because these two
 * constructor parameters are only handed to the superclass.
 */
internal class AuthenticationServiceImpl(
    private val clientId: String,
    private val installId: String,
    analytics: Analytics,
    tamApi: TamAPI,
    val channelServicesAPI: ChannelServicesAPI,
    val oAuthAPI: OAuthAPI,
    private val ServiceErrorHandler: TamServiceErrorHandler,
    val deviceName: String,
    val deviceType: String,
    val featureFlagManager: FeatureFlags,
    val useV4FeatureFlagName: String,
    val commonPasswordFeatureFlagName: String,
    val patchDeviceNameFeatureFlagName: String,
) : BaseTamService(tamApi, analytics), AuthenticationService {

    /**
     * Callers must pass the bare token or the prefix appears twice. For example, "abc123" becomes
     * "Bearer abc123".
     */
    private fun formatAccessToken(accessToken: String): String = "Bearer $accessToken"

    // PKCE S256: URL-safe Base64 of the SHA-256 digest, without padding or line breaks
    private fun codeVerifierToCodeChallenge(codeVerifier: String): String {
        // A new MessageDigest is created on each call, so no digest state is shared between
        // requests. Kotlin's toByteArray() encodes the verifier as UTF-8.
        val digest = MessageDigest.getInstance("SHA-256")
        // The 32-byte digest encodes to 43 characters once padding is dropped (256 bits / 6 bits
        // per character, rounded up). The URL_SAFE flag uses '-' and '_' in place of '+' and '/'.
        return Base64.encodeToString(
            digest.digest(codeVerifier.toByteArray()),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }

    /**
     * Read on every call, so the version follows the flag's current value: enabled gives "v4",
     * disabled gives "v2". logout and makeTamCall pass this string straight to the endpoint.
     */
    private fun getTamApiVersion() = when(featureFlagManager.isFeatureEnabled(useV4FeatureFlagName)) {
        true -> "v4"
        false -> "v2"
    }

    /**
     * The start time is captured before the request and closed over by the timing block built
     * below. When that block runs, it stores the elapsed milliseconds in analyticsTiming and
     * reports them. The request goes through performLoginWithAuthCode with this instance's own
     * clientId, deviceType and deviceName.
     */
    override fun loginWithAuthCode(authCode: String): v_2<AuthTokenDto> {
        val timeStarted = System.currentTimeMillis()
        val analyticsTiming = LoginUsernameAnalyticsTiming()
        analytics.trackTimingEnd(analyticsTiming)
        return performLoginWithAuthCode(authCode, clientId, deviceType, deviceName)
            .x(snitchLoginMacTimingToAnalytics(timeStarted, analytics, analyticsTiming))
    }

    /**
     * The version comes from getTamApiVersion, so the useV4 flag that switches the token endpoints
     * also switches this logout call.
     */
    override fun logout(accessToken: String): b_2 = channelServicesAPI.logoutUser(getTamApiVersion())
        .snitchToAnalytics("logout")

    /**
     * Unlike logout, this goes to TamAPI with the token formatted by formatAccessToken, so the
     * caller passes the raw token.
     */
    override fun logoutAllSessions(accessToken: String): b_2 = tamApi
        .deleteAllSessions(formatAccessToken(accessToken))
        .snitchToAnalytics("deleteAllSessions")

    /**
     * MeltaTecSdk.stop() runs before the request, and isPinEnabled is always false on this path.
     * An empty refreshToken turns this login into a registration; see loginWithMacPassword.
     */
    override fun loginWithMac(mac: String, password: String, refreshToken: String): v_2<AuthTokenDto> {
        MeltaTecSdk.stop()
        // timeStarted is closed over by the timing block below, so the reported interval runs from
        // this line until that block executes.
        val timeStarted = System.currentTimeMillis()
        val analyticsTiming = LoginUsernameAnalyticsTiming()
        analytics.trackTimingEnd(analyticsTiming)
        // isPinEnabled is hard-coded false and the instance's clientId, deviceType and deviceName
        // are used, so callers control only mac, password and refreshToken.
        return loginWithMacPassword(mac, password, refreshToken, clientId, false, deviceType, deviceName)
            .x(snitchLoginMacTimingToAnalytics(timeStarted, analytics, analyticsTiming))
    }

    /**
     * The returned block ignores its argument and measures from timeStarted to the moment it runs.
     * For example, started at 1000 ms and run at 1350 ms, it stores 350 in timingInterval before
     * reporting. The block mutates the analyticsTiming instance it is given, so each login creates
     * its own instance.
     */
    private fun snitchLoginMacTimingToAnalytics(
        timeStarted: Long,
        analytics: Analytics,
        analyticsTiming: LoginUsernameAnalyticsTiming
    ): g_2<Any> {
        return g_2 {
            analyticsTiming.timingInterval = System.currentTimeMillis() - timeStarted
            analytics.trackTiming(analyticsTiming)
        }
    }

    /**
     * Same measurement as snitchLoginMacTimingToAnalytics, but typed for LoginPinAnalyticsTiming,
     * so PIN logins report under that timing type.
     */
    private fun snitchLoginPinTimingToAnalytics(
        timeStarted: Long,
        analytics: Analytics,
        analyticsTiming: LoginPinAnalyticsTiming
    ): g_2<Any> {
        return g_2 {
            analyticsTiming.timingInterval = System.currentTimeMillis() - timeStarted
            analytics.trackTiming(analyticsTiming)
        }
    }

    /**
     * MeltaTecSdk.stop() is skipped when resuming, so a resumed session keeps sending the current
     * session ID. The 2FA check at the end only records an analytics event and returns Unit.
     */
    override fun loginWithPin(
        pin: String,
        refreshToken: String,
        isPinEnabled: Boolean,
        isResumingSession: Boolean
    ): v_2<AuthTokenDto> {
        // On a fresh PIN login the SDK is stopped first, and makeTamCall reads the session ID
        // after the stop.
        if (!isResumingSession) {
            MeltaTecSdk.stop()
        }
        // Both pin and deviceName are passed, so the pin key is always present and device_name
        // appears whenever the patchDeviceName flag is on. quickLogin uses the same builder with
        // both set to null.
        val params =
            buildValidateWithPinParams(refreshToken, clientId, isPinEnabled, pin, deviceType, deviceName, installId)

        val timeStarted = System.currentTimeMillis()
        val analyticsTiming = LoginPinAnalyticsTiming()
        analytics.trackTimingEnd(analyticsTiming)
        // The third argument is shouldSendMeltaTecSessionId, so this path always sends the session
        // ID. isResumingSession travels as "true" or an empty string.
        return makeTamCall(null, params, true, isResumingSession)
            .snitchToAnalytics("loginWithPin")
            .x(snitchLoginPinTimingToAnalytics(timeStarted, analytics, analyticsTiming))
            .x { authToken -> snitch2faStatusCheckToAnalytics(authToken, "loginWithPin") }
    }

    /**
     * Only phoneNumber is filled in the passphrase details, and mac travels as its own argument.
     * The lambda below keeps just the wrapper's result field before the analytics tag is applied.
     */
    override fun generateOtp(phoneNumber: String, mac: String): v_2<OtpResultDto> = tamApi
        .generateOtp(
            clientId = clientId,
            mac = mac,
            otpPassphraseDetailsWrapper = OtpPassphraseDetailsWrapperDto(
                otpPassphraseDetails = OtpPassphraseDetailsDto(
                    phoneNumber = phoneNumber
                )
            )
        )
        .M { otpResultWrapper ->
            otpResultWrapper.result
        }
        .snitchToAnalytics("generateOtp")

    /**
     * Unlike generateOtp, mac and phoneNumber go together in one body DTO, and the response is
     * returned whole without unwrapping.
     */
    override fun generateOtpUnlockMac(phoneNumber: String, mac: String): v_2<OtpUnlockMacResultDto> = tamApi
        .generateOtpUnlockMac(
            clientId = clientId,
            otpUnlockMacDto = OtpUnlockMacDto(
                mac = mac,
                phoneNumber = phoneNumber
            )
        )
        .snitchToAnalytics("generateOtpUnlockMac")

    /**
     * The OTP code, mac and challengeId all go in a single UnlockMacDto. The result is returned as
     * received, with only the analytics tag added.
     */
    override fun unlockMac(otpCode: String, mac: String, challengeId: String): v_2<OtpUnlockMacResultDto> =
        tamApi
            .unlockMac(
                clientId = clientId,
                unlockMacDto = UnlockMacDto(
                    mac = mac,
                    otpCode = otpCode,
                    challengeId = challengeId
                )
            )
            .snitchToAnalytics("unlockMac")

    /**
     * resetPin and setPin differ only in the isSetPin argument. false builds params with the
     * "newpin" key and operation "resetpin"; true builds params with the "pin" key and operation
     * "setpin".
     */
    override fun resetPin(newPin: String, accessToken: String, isPinEnabled: Boolean): v_2<AuthTokenDto> =
        postSetResetPin(newPin, accessToken, false, isPinEnabled)

    /**
     * Only this path runs the 2FA status check on the returned token; resetPin returns the token
     * without it.
     */
    override fun setPin(pin: String, accessToken: String, isPinEnabled: Boolean): v_2<AuthTokenDto> =
        postSetResetPin(pin, accessToken, true, isPinEnabled)
            .x { authToken -> snitch2faStatusCheckToAnalytics(authToken, "resetPin") }

    /**
     * No device name is sent here whatever the patchDeviceName flag says, because
     * buildValidateNewPasswordParams has no such field. The MeltaTec session ID is sent by
     * default.
     */
    override fun loginWithPinAndNewPassword(
        pin: String,
        password: String,
        refreshToken: String,
        pinEnabled: Boolean
    ): v_2<AuthTokenDto> {
        // The params carry pin and password together, with grant_type refresh_token and operation
        // validate. Because accessToken is null, makeTamCall routes the request to authorizeUser.
        return makeTamCall(
            accessToken = null,
            params =
            buildValidateNewPasswordParams(
                pin,
                password,
                refreshToken,
                pinEnabled,
                deviceType,
                clientId,
                installId
            )
        )
            .snitchToAnalytics("loginWithPinAndNewPassword")
    }

    override fun quickLogin(
        refreshToken: String,
        pinEnabled: Boolean,
        shouldSendMeltaTecSessionId: Boolean
    ): v_2<AuthTokenDto> {
        // pin and deviceName are null, so the map has no pin or device_name key even when the
        // device-name flag is on. When the caller passes false for the session flag, makeTamCall
        // sends an empty string in place of the session ID.
        return makeTamCall(
            accessToken = null,
            shouldSendMeltaTecSessionId = shouldSendMeltaTecSessionId,
            params = buildValidateWithPinParams(
                refreshToken,
                clientId,
                pinEnabled,
                null,
                deviceType,
                null,
                installId
            )
        )
            .snitchToAnalytics("quickLogin")
    }

    override fun recoverMac(name: String, dob: String, email: String): b_2 {
        // No token is required, only clientId. The name argument is stored in the body's fullName
        // field.
        return tamApi
            .recoverMac(
                clientId = clientId,
                recoverMacDto = RecoverMacDto(
                    dob = dob,
                    email = email,
                    fullName = name
                )
            )
            .snitchToAnalytics("recoverMac")
    }

    override fun setForgotPassword(accessToken: String, newPassword: String): b_2 {

        // The bare token is prefixed here, and the new password is the only body field.
        return tamApi
            .setForgotPassword(
                accessToken = formatAccessToken(accessToken),
                recoverPasswordSetNewPasswordRequest = RecoverPasswordSetNewPasswordRequestDto(
                    newPassword = newPassword
                )
            )
            .snitchToAnalytics("setForgotPassword")
    }

    override fun validateOtp(
        otpCode: String,
        mac: String,
        generatedOtpToken: String
    ): v_2<OtpResultDto> {

        // generatedOtpToken travels in the validatedOTPToken field next to otpCode. As in
        // generateOtp, the wrapper is reduced to its result field.
        return tamApi
            .validateOtp(
                clientId = clientId,
                mac = mac,
                otpPassphraseDetailsWrapper = OtpPassphraseDetailsWrapperDto(
                    otpPassphraseDetails = OtpPassphraseDetailsDto(
                        otp = otpCode,
                        validatedOTPToken = generatedOtpToken
                    )
                )
            )
            .M { otpResultWrapper ->
                otpResultWrapper.result
            }
            .snitchToAnalytics("validateOtp")
    }

    override fun setPassphrase(newPassphrase: String, mac: String, validatedOtpToken: String): v_2<AuthTokenDto> {

        // run makes tamApi the innermost receiver, so setPassphraseV2 and setPassphrase below
        // resolve to TamAPI calls rather than to this class's own setPassphrase, which has
        // different parameters.
        return tamApi
            .run {
                // Both branches send identical bodies; the flag only selects the V2 endpoint. The
                // response checks below run in order: a missing token with no error fails, a
                // reported error fails with its own code, and only a complete token succeeds.
                when (featureFlagManager.isFeatureEnabled(commonPasswordFeatureFlagName)) {
                    true -> setPassphraseV2(
                        clientId = clientId,
                        mac = mac,
                        otpPassphraseDetailsWrapper = OtpPassphraseDetailsWrapperDto(
                            otpPassphraseDetails = OtpPassphraseDetailsDto(
                                newPassphrase = newPassphrase,
                                validatedOTPToken = validatedOtpToken
                            )
                        )
                    )
                    false -> setPassphrase(
                        clientId = clientId,
                        mac = mac,
                        otpPassphraseDetailsWrapper = OtpPassphraseDetailsWrapperDto(
                            otpPassphraseDetails = OtpPassphraseDetailsDto(
                                newPassphrase = newPassphrase,
                                validatedOTPToken = validatedOtpToken
                            )
                        )
                    )
                }
            }.snitchToAnalytics("setPassphrase")
            .C { authToken ->
                if (authToken.error == null &&
                    (authToken.refreshToken.isNullOrEmpty() || authToken.accessToken.isNullOrEmpty())) {
                    // For example, error null, accessToken "a" and refreshToken "" give
                    // NetworkMacServiceThrowable("Tokens null", "Failed to retrieve valid
                    // session"). A null token lands here too, because isNullOrEmpty covers null.
                    v_2.error<AuthTokenDto>(
                        NetworkMacServiceThrowable(
                            CODE_NULL_TOKENS, DESCRIPTION_NULL_TOKENS
                        )
                    )
                } else if (authToken.error != null) {
                    // There is no 401 invalid_token branch here as there is in makeTamCall; every
                    // server-reported error becomes NetworkMacServiceThrowable with the server's
                    // code and description.
                    v_2.error<AuthTokenDto>(
                        NetworkMacServiceThrowable(authToken.error, authToken.errorDescription)
                    )
                } else {
                    v_2.just(authToken)
                }
            }
    }

    override fun setPassword(newPassword: String, mac: String, validatedOtpToken: String): v_2<AuthTokenDto> {

        // Mirrors setPassphrase with password DTOs: the same commonPassword flag selects the V2
        // endpoint, and the same three-way token check follows.
        return tamApi
            .run {
                when (featureFlagManager.isFeatureEnabled(commonPasswordFeatureFlagName)) {
                    true -> {
                        setPasswordV2(
                            clientId = clientId,
                            mac = mac,
                            otpPasswordDetailsWrapper = OtpPasswordDetailsWrapperDto(
                                otpPasswordDetails = OtpPasswordDetailsDto(
                                    newPassword = newPassword,
                                    validatedOTPToken = validatedOtpToken
                                )
                            )
                        )
                    }

                    false -> {
                        // This resolves to tamApi.setPassword because run makes tamApi the
                        // innermost receiver.
                        setPassword(
                            clientId = clientId,
                            mac = mac,
                            otpPasswordDetailsWrapper = OtpPasswordDetailsWrapperDto(
                                otpPasswordDetails = OtpPasswordDetailsDto(
                                    newPassword = newPassword,
                                    validatedOTPToken = validatedOtpToken
                                )
                            )
                        )
                    }
                }
            }
            .snitchToAnalytics("setPassword")
            .C { authToken ->
                if (authToken.error == null &&
                    (authToken.refreshToken.isNullOrEmpty() || authToken.accessToken.isNullOrEmpty())) {
                    // Reached only when the server reported no error but either token is null or
                    // empty, so a successful result always holds both tokens.
                    v_2.error<AuthTokenDto>(
                        NetworkMacServiceThrowable(
                            CODE_NULL_TOKENS, DESCRIPTION_NULL_TOKENS
                        )
                    )
                } else if (authToken.error != null) {
                    v_2.error<AuthTokenDto>(
                        NetworkMacServiceThrowable(authToken.error, authToken.errorDescription)
                    )
                } else {
                    v_2.just(authToken)
                }
            }
    }

    override fun forgotPassword(phoneNumber: String, mac: String): v_2<RecoverPasswordResultDto> {

        // The lambda below keeps the wrapper's data field, so callers receive
        // RecoverPasswordResultDto directly.
        return tamApi
            .forgotPassword(
                clientId = clientId,
                recoverPasswordRequest = RecoverPasswordRequestDto(
                    mac = mac,
                    phoneNumber = phoneNumber
                )
            )
            .M { recoverPasswordResultWrapper ->
                recoverPasswordResultWrapper.data
            }
            .snitchToAnalytics("forgotPassword")
    }

    /**
     * The return type is inferred from transformToEither. The lambda builds two maps from the same
     * error list, one keyed by refresh-token error enums and one keyed by TamErrorEnum, and joins
     * them with +.
     */
    override fun refreshToken(refreshToken: String) = oAuthAPI
        .refreshToken(
            requestDto = OAuthRefreshTokenRequestWrapperDto(
                refreshTokenRequestDto = OAuthRefreshTokenRequestDto(
                    clientId = clientId,
                    refreshToken = refreshToken
                )
            )
        )
        .snitchToAnalytics("refreshToken")
        .transformToEither { errorResponse: OAuthErrorResponse ->
            buildMap<OAuthAPI.Companion.RefreshTokenOAuthErrorCode, OAuthError> {
                // Each error code is compared case-insensitively with every enum code, and the
                // first matching constant is used; codes with no match are dropped. If two errors
                // share a code, the later put replaces the earlier one.
                errorResponse.errors.forEach { error ->
                    OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.values()
                        .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                        ?.let { put(it, error) }
                }
            } + buildMap {
                // The same errors are matched again against TamErrorEnum, so one server error can
                // appear under a key of each enum. The keys come from different enum types, so +
                // keeps the entries of both maps.
                errorResponse.errors.forEach { error ->
                    TamAPI.Companion.TamErrorEnum.values()
                        .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                        ?.let { put(it, error) }
                }
            }
        }

    /**
     * Uses the same error mapping as refreshToken, but with the logout enum set. The body carries
     * clientId and refreshToken, and the analytics tag "logout" is shared with logout().
     */
    override fun logoutV3(refreshToken: String) =
        oAuthAPI.logout(
            requestWrapperDto = LogoutRequestWrapperDto(
                data = LogoutRequestDto(
                    clientId = clientId,
                    refreshToken = refreshToken
                )
            )
        )
            .snitchToAnalytics("logout")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.LogoutOAuthErrorCode, OAuthError> {
                    // Matches case-insensitively; the first matching LogoutOAuthErrorEnum constant
                    // becomes the key.
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.LogoutOAuthErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * An empty refreshToken selects registration params: grant_type "password", no refresh_token
     * key. Any other value selects validate params carrying refresh_token plus username and
     * password. The MeltaTec session ID is always sent.
     */
    fun loginWithMacPassword(
        mac: String,
        password: String,
        refreshToken: String,
        clientId: String,
        isPinEnabled: Boolean,
        deviceType: String,
        deviceName: String
    ): v_2<AuthTokenDto> {

        // For example, refreshToken "" gives grant_type "password" with username and password.
        // refreshToken "r1" gives grant_type "refresh_token", refresh_token "r1", username,
        // password and operation "validate".
        val params = if (refreshToken.isEmpty()) {
            buildRegisterParams(mac, password, clientId, deviceType, deviceName, isPinEnabled, installId)
        } else {
            buildValidateParams(
                mac,
                password,
                refreshToken,
                isPinEnabled,
                deviceType,
                deviceName,
                clientId,
                installId
            )
        }

        // A null accessToken routes the call to authorizeUser. isResumingSession keeps its default
        // of false, so an empty string is sent for it.
        return makeTamCall(
            accessToken = null,
            params = params,
            shouldSendMeltaTecSessionId = true
        )
            .snitchToAnalytics("loginWithMacAndPassword")
    }


    /**
     * Picks the endpoint by accessToken. Non-null goes to authorizeUserWithAccessToken and must
     * already carry the "Bearer " prefix, which postSetResetPin adds. Null goes to authorizeUser.
     * When shouldSendMeltaTecSessionId is false, the session ID is sent as an empty string rather
     * than omitted.
     */
    fun makeTamCall(
        accessToken: String? = null,
        params: Map<String, String>,
        shouldSendMeltaTecSessionId: Boolean = true,
        isResumingSession: Boolean = false
    ): v_2<AuthTokenDto> {
        // The flag is read once here, and the result is passed to authorizeUser.
        val tamVersion = getTamApiVersion()
        // With the flag true and the SDK returning null, orEmpty() sends "". With the flag false,
        // "" is sent and the SDK is not asked for an ID.
        val meltaTecSessionId = if (shouldSendMeltaTecSessionId) MeltaTecSdk.getSessionId().orEmpty() else ""
        // This shadows the Boolean parameter with its wire form: true becomes "true" and false
        // becomes "". Only authorizeUser receives it.
        val isResumingSession = if (isResumingSession) "true" else ""

        // The two endpoints take arguments in different orders. The access-token variant gets the
        // token, session ID, params and version; authorizeUser gets params, session ID, resume
        // string and version.
        val fetchTamtoken = accessToken?.let { tamApi.authorizeUserWithAccessToken(it, meltaTecSessionId, params, getTamApiVersion()) }
            ?: run {tamApi.authorizeUser(params, meltaTecSessionId, isResumingSession, tamVersion) }

        return fetchTamtoken
            .C { authToken ->
                if (authToken.error == null) {
                    // A response with no error still fails if either token is null or empty, so a
                    // success result always carries two non-empty tokens.
                    if (authToken.refreshToken.isNullOrEmpty() || authToken.accessToken.isNullOrEmpty()) {
                        v_2.error<AuthTokenDto>(NetworkMacServiceThrowable(CODE_NULL_TOKENS, DESCRIPTION_NULL_TOKENS))
                    } else {
                        v_2.just(authToken)
                    }
                } else {
                    // Only status "401" with error "invalid_token" becomes
                    // CorruptedSessionMacServiceThrowable, whose body is the description or the
                    // fallback text. For example, "401" with "invalid_grant" and "400" with
                    // "invalid_token" both become NetworkMacServiceThrowable.
                    when (authToken.status) {
                        "401" ->
                            when (authToken.error) {
                                "invalid_token" ->
                                    v_2.error<AuthTokenDto>(
                                        CorruptedSessionMacServiceThrowable().withBody(
                                            body = authToken.errorDescription ?: "No description found for error",
                                        )
                                    )
                                else -> v_2.error<AuthTokenDto>(
                                    NetworkMacServiceThrowable(
                                        authToken.error,
                                        authToken.errorDescription
                                    )
                                )
                            }

                        else -> v_2.error<AuthTokenDto>(NetworkMacServiceThrowable(authToken.error, authToken.errorDescription))
                    }
                }
            }
    }

    /**
     * Sends only the scope: no clientId and no MeltaTec session ID.
     */
    override fun getQuickViewToken(scope: String) =
        oAuthAPI.getQuickViewToken(
            requestDto = OAuthQuickViewTokenRequestWrapperDto(
                quickViewTokenRequestDto = OAuthQuickViewTokenRequestDto(
                    scope = scope
                )
            )
        )
            .snitchToAnalytics("getQuickViewToken")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.QuickViewTokenOAuthErrorCode, OAuthError> {
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.QuickViewTokenOAuthErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * Completes the code exchange started by authoriseRegistration, addMac or authoriseLogin. The
     * codeVerifier passed here must be the one whose hash was sent there, since the challenge was
     * derived from it.
     */
    override fun getTokenFromAuthCode(authCode: String, codeVerifier: String) =
        oAuthAPI.getTokenFromAuthCode(
            bcSessionId = MeltaTecSdk.getSessionId(),
            requestAccessTokenDto = OAuthRequestAccessTokenWrapperDto(
                requestAccessTokenDto = OAuthRequestAccessTokenDto(
                    clientId = clientId,
                    grantType = GRANT_TYPE_AUTHORIZATION_CODE,
                    code = authCode,
                    codeVerifier = codeVerifier
                )
            )
        )
            .snitchToAnalytics("getTokenFromAuthCode")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode, OAuthError> {
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * Same request as getTokenFromAuthCode, except that the DTO gets no codeVerifier. The error
     * mapping reuses the GetTokenFromAuthCode enums.
     */
    override fun getNtbTokenFromAuthCode(authCode: String) =
        oAuthAPI.getNtbTokenFromAuthCode(
            bcSessionId = MeltaTecSdk.getSessionId(),
            requestAccessTokenDto = OAuthRequestAccessTokenWrapperDto(
                requestAccessTokenDto = OAuthRequestAccessTokenDto(
                    clientId = clientId,
                    grantType = GRANT_TYPE_AUTHORIZATION_CODE,
                    code = authCode
                )
            )
        )
            .snitchToAnalytics("getNtbTokenFromAuthCode")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode, OAuthError> {
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * Mapping is delegated entirely to the injected TamServiceErrorHandler's match; this class
     * adds nothing to it.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return ServiceErrorHandler.match(macServiceThrowableOld)
    }

    override fun getQrCodeMac(authCode: String): v_2<AuthCodeMacDataDto> {
        // The raw TamAPI result is returned: no analytics tag and no token checks are applied.
        return tamApi.getQRCodeMac(qrAuthCodeDto = QrAuthCodeDto(authCode = authCode))
    }

    /**
     * Username and password are sent with an S256 challenge derived from codeVerifier. The
     * verifier itself is not sent here and goes later with the auth code, as getTokenFromAuthCode
     * does. The session ID is read without stopping the SDK first.
     */
    override fun authoriseRegistration(username: String, password: String, codeVerifier: String) =
        oAuthAPI.authoriseRegistration(
            bcSessionId = MeltaTecSdk.getSessionId(),
            authorizationDto = OAuthAuthorisationRequestWrapperDto(
                authorisationRequestDto = OAuthAuthorisationRequestDto(
                    clientId = clientId,
                    deviceType = deviceType,
                    deviceName = deviceName,
                    responseType = AUTHORISATION_RESPONSE_TYPE_CODE,
                    username = username,
                    password = password,
                    installId = installId,
                    codeChallenge = codeVerifierToCodeChallenge(codeVerifier),
                    codeChallengeMethod = CODE_CHALLENGE_METHOD
                )
            )
        )
            .snitchToAnalytics("authoriseRegistration")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.AuthoriseRegistrationErrorCode, OAuthError> {
                    // Keys come from AuthoriseRegistrationOAuthErrorEnum, with codes matched
                    // case-insensitively and unmatched codes dropped.
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.AuthoriseRegistrationOAuthErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * MeltaTecSdk.stop() runs inside apply before getSessionId() is read, so the ID sent is
     * whatever the SDK returns after stopping. Moving stop() after this call changes which session
     * ID the server sees.
     */
    override fun addMac(username: String, password: String, codeVerifier: String) =
        oAuthAPI.addMac(
            bcSessionId = MeltaTecSdk.apply {
                // apply returns its receiver, so getSessionId() runs on the same SDK object after
                // this block has stopped it.
                MeltaTecSdk.stop()
            }.getSessionId(),
            addMacDto = OAuthAddMacWrapperDto(
                addMacRequestDto = OAuthAddMacDto(
                    clientId = clientId,
                    responseType = AUTHORISATION_RESPONSE_TYPE_CODE,
                    username = username,
                    password = password,
                    installId = installId,
                    codeChallenge = codeVerifierToCodeChallenge(codeVerifier),
                    codeChallengeMethod = CODE_CHALLENGE_METHOD
                )
            )
        )
            .snitchToAnalytics("addMac")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.AddMacOAuthErrorCode, OAuthError> {
                    // Unlike authoriseRegistration, the body sent here has no deviceType or
                    // deviceName. The error mapping follows the same pattern with the AddMac
                    // enums.
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.AddMacOAuthErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * rsaToken may be null and is handed to the API unchanged. signature and signaturePayload
     * travel in the body next to the S256 challenge built from codeVerifier.
     */
    override fun authoriseLogin(
        scope: String,
        type: String,
        signature: String,
        signaturePayload: String,
        codeVerifier: String,
        rsaToken: String?
    ) =
        oAuthAPI.authoriseLogin(
            bcSessionId = MeltaTecSdk.getSessionId(),
            rsaToken = rsaToken,
            authoriseLoginDto = OAuthAuthoriseLoginRequestWrapperDto(
                authoriseLoginRequestDto = OAuthAuthoriseLoginRequestDto(
                    clientId = clientId,
                    deviceType = deviceType,
                    deviceName = deviceName,
                    responseType = AUTHORISATION_RESPONSE_TYPE_CODE,
                    scope = scope,
                    signature = signature,
                    signaturePayload = signaturePayload,
                    codeChallenge = codeVerifierToCodeChallenge(codeVerifier),
                    codeChallengeMethod = CODE_CHALLENGE_METHOD
                )
            )
        )
            .snitchToAnalytics("authoriseLogin")
            .transformToEither { errorResponse: OAuthErrorResponse ->
                buildMap<OAuthAPI.Companion.AuthoriseLoginOAuthErrorCode, OAuthError> {
                    // Keys come from AuthoriseLoginOAuthErrorEnum; a code matching no constant
                    // adds no entry.
                    errorResponse.errors.forEach { error ->
                        OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                } + buildMap {
                    errorResponse.errors.forEach { error ->
                        TamAPI.Companion.TamErrorEnum.values()
                            .firstOrNull { it.code.equals(error.code, ignoreCase = true) }
                            ?.let { put(it, error) }
                    }
                }
            }

    /**
     * Goes through authorizeUserWithQrToken directly, bypassing makeTamCall's token and 401
     * checks. No MeltaTec session ID is sent.
     */
    private fun performLoginWithAuthCode(
        authCode: String,
        clientId: String,
        deviceType: String,
        deviceName: String
    ) = tamApi.authorizeUserWithQrToken(
        buildAuthCodeParams(
            authCode,
            clientId,
            deviceType,
            deviceName,
            installId
        )
    )
        .snitchToAnalytics("loginWithAuthCode")

    /**
     * The access token is formatted here, which makes makeTamCall take the access-token endpoint.
     * MeltaTec session ID is sent as an empty string on this path.
     */
    private fun postSetResetPin(
        pin: String,
        accessToken: String,
        isSetPin: Boolean,
        isPinEnabled: Boolean
    ): v_2<AuthTokenDto> {

        // Neither map carries grant_type, device_type or a refresh token; only the pin key and the
        // operation value differ between the two.
        val params =
            if (isSetPin) buildSetPinParams(
                installId,
                clientId,
                isPinEnabled,
                pin,
                OPERATION_SET_PIN
            ) else buildResetPinParams(
                installId,
                clientId,
                isPinEnabled,
                pin,
                OPERATION_RESET_PIN
            )

        // Both setPin and resetPin reach this call, so both are tagged "resetPin" in analytics.
        return makeTamCall(
            accessToken = formatAccessToken(accessToken),
            params = params,
            shouldSendMeltaTecSessionId = false
        )
            .snitchToAnalytics("resetPin")
    }

    /**
     * Only tokens with scope "REGISTRATION" or "AUTH_REGISTRATION" are checked. For example, scope
     * "REGISTRATION" with twoFaStatus "pending" or null logs "Unknown 2FA status", while any other
     * scope logs nothing whatever the status.
     */
    private fun snitch2faStatusCheckToAnalytics(authTokenDto: AuthTokenDto, task: String) {
        if (authTokenDto.scope == "REGISTRATION" || authTokenDto.scope == "AUTH_REGISTRATION") {
            when (authTokenDto.twoFaStatus) {
                "registered", "exempt", "unregistered" -> {}
                else -> snitchToAnalytics(MacServiceThrowable("Unknown 2FA status"), task)
            }
        }
    }

    /**
     * Used only by the QR auth-code login. grant_type is "authorization_code", operation is
     * "register" and pin_enabled is fixed at "false".
     */
    private fun buildAuthCodeParams(
        authCode: String,
        clientId: String,
        deviceType: String,
        deviceName: String,
        installId: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            put(
                GRANT_TYPE,
                OPERATION_AUTH_CODE
            )
            put(
                CODE,
                authCode
            )
            put(
                DEVICE_TYPE,
                deviceType
            )
            // device_name is added only while the patchDeviceName flag is on. Otherwise the key is
            // absent rather than empty.
            if (featureFlagManager.isFeatureEnabled(patchDeviceNameFeatureFlagName)) {
                put(
                    DEVICE_NAME,
                    deviceName
                )
            }
            put(
                PIN_ENABLED,
                false.toString()
            )
            put(
                OPERATION,
                OPERATION_REGISTER
            )
        }


    /**
     * Registration params for a MAC and password login with no refresh token. The MAC goes under
     * username, and grant_type is the literal "password".
     */
    private fun buildRegisterParams(
        mac: String,
        password: String,
        clientId: String,
        deviceType: String,
        deviceName: String,
        isPinEnabled: Boolean,
        installId: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            // The PASSWORD constant is both this value and the key of the next entry, so changing
            // it changes both.
            put(
                GRANT_TYPE,
                PASSWORD
            )
            put(
                USERNAME,
                mac
            )
            put(
                PASSWORD,
                password
            )
            put(
                DEVICE_TYPE,
                deviceType
            )
            if (featureFlagManager.isFeatureEnabled(patchDeviceNameFeatureFlagName)) {
                put(
                    DEVICE_NAME,
                    deviceName
                )
            }
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                OPERATION_REGISTER
            )
        }


    /**
     * The operation is passed in rather than fixed; postSetResetPin passes OPERATION_RESET_PIN
     * here.
     */
    private fun buildResetPinParams(
        installId: String,
        clientId: String,
        isPinEnabled: Boolean,
        pin: String,
        operation: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            // Reset sends the PIN under "newpin", while set and validate send it under "pin".
            put(
                NEW_PIN,
                pin
            )
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                operation
            )
        }


    /**
     * Same shape as buildResetPinParams, except that the PIN goes under the "pin" key.
     */
    private fun buildSetPinParams(
        installId: String,
        clientId: String,
        isPinEnabled: Boolean,
        pin: String,
        operation: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            put(
                PIN,
                pin
            )
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                operation
            )
        }


    /**
     * No username and no device_name key are built here. The device type is always included.
     */
    private fun buildValidateNewPasswordParams(
        pin: String,
        password: String,
        refreshToken: String?,
        isPinEnabled: Boolean,
        deviceType: String,
        clientId: String,
        installId: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            put(
                GRANT_TYPE,
                REFRESH_TOKEN
            )
            // A null token leaves out the refresh_token key while grant_type still says
            // refresh_token.
            refreshToken?.let {
                put(
                    REFRESH_TOKEN,
                    it
                )
            }
            put(
                PIN,
                pin
            )
            put(
                PASSWORD,
                password
            )
            put(
                DEVICE_TYPE,
                deviceType
            )
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                OPERATION_VALIDATE
            )
        }


    /**
     * Every key here is always present except device_name, which depends on the patchDeviceName
     * flag.
     */
    private fun buildValidateParams(
        mac: String,
        password: String,
        refreshToken: String,
        isPinEnabled: Boolean,
        deviceType: String,
        deviceName: String,
        clientId: String,
        installId: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            put(
                GRANT_TYPE,
                REFRESH_TOKEN
            )
            put(
                REFRESH_TOKEN,
                refreshToken
            )
            put(
                USERNAME,
                mac
            )
            put(
                PASSWORD,
                password
            )
            put(
                DEVICE_TYPE,
                deviceType
            )
            if (featureFlagManager.isFeatureEnabled(patchDeviceNameFeatureFlagName)) {
                put(
                    DEVICE_NAME,
                    deviceName
                )
            }
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                OPERATION_VALIDATE
            )
        }


    /**
     * pin and deviceName are optional: quickLogin passes null for both, and loginWithPin passes
     * both.
     */
    private fun buildValidateWithPinParams(
        refreshToken: String?,
        clientId: String,
        isPinEnabled: Boolean,
        pin: String?,
        deviceType: String,
        deviceName: String?,
        installId: String
    ): Map<String, String> = HashMap<String, String>()
        .apply {
            put(
                CLIENT_ID,
                clientId
            )
            put(
                INSTALL_ID,
                installId
            )
            put(
                GRANT_TYPE,
                REFRESH_TOKEN
            )
            // A null token drops the key entirely instead of sending an empty value.
            refreshToken?.let {
                put(
                    REFRESH_TOKEN,
                    it
                )
            }
            pin?.let {
                put(
                    PIN,
                    it
                )
            }

            put(
                DEVICE_TYPE,
                deviceType
            )
            // Both conditions must hold: the flag must be on and a name must be supplied.
            if (featureFlagManager.isFeatureEnabled(patchDeviceNameFeatureFlagName) && deviceName != null) {
                put(
                    DEVICE_NAME,
                    deviceName
                )
            }
            put(
                PIN_ENABLED,
                isPinEnabled.toString()
            )
            put(
                OPERATION,
                OPERATION_VALIDATE
            )
        }



    /**
     * Keys and fixed values for the form params and OAuth bodies built above. Because all params
     * go into HashMaps, the order of keys on the wire is not the order of the put calls.
     */
    companion object {
        private const val CLIENT_ID = "client_id"
        private const val INSTALL_ID = "install_id"
        private const val GRANT_TYPE = "grant_type"
        private const val USERNAME = "username"
        /**
         * Serves both as a key and as the grant_type value in buildRegisterParams.
         */
        private const val PASSWORD = "password"
        private const val DEVICE_TYPE = "device_type"
        private const val DEVICE_NAME = "device_name"
        private const val PIN_ENABLED = "pin_enabled"
        private const val OPERATION = "operation"
        /**
         * Holds the same text as GRANT_TYPE_AUTHORIZATION_CODE, but this one is used only in the
         * TAM params map and the other only in OAuth token bodies.
         */
        private const val OPERATION_AUTH_CODE = "authorization_code"
        /**
         * Serves both as a key and as the grant_type value in the validate builders.
         */
        private const val REFRESH_TOKEN = "refresh_token"
        private const val NEW_PIN = "newpin"
        private const val PIN = "pin"
        private const val OPERATION_REGISTER = "register"
        private const val OPERATION_RESET_PIN = "resetpin"
        private const val OPERATION_SET_PIN = "setpin"
        private const val OPERATION_VALIDATE = "validate"
        private const val CODE = "code"
        /**
         * Error code and description for NetworkMacServiceThrowable when a response has no error
         * but lacks a token.
         */
        private const val CODE_NULL_TOKENS = "Tokens null"
        private const val DESCRIPTION_NULL_TOKENS = "Failed to retrieve valid session"
        /**
         * Holds the same text as CODE, but this one is the response_type value in OAuth bodies,
         * while CODE is a params key.
         */
        private const val AUTHORISATION_RESPONSE_TYPE_CODE = "code"
        private const val GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code"
        /**
         * Must stay consistent with codeVerifierToCodeChallenge, which hashes with SHA-256;
         * changing one without the other would send a challenge that does not match the declared
         * method.
         */
        private const val CODE_CHALLENGE_METHOD = "S256"
    }
}
