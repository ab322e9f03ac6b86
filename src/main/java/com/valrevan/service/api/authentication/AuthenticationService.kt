/*
 * Declares the authentication contract: logging in by auth code, MAC and password, or PIN;
 * generating and validating OTPs; setting passwords, passphrases and PINs; unlocking and
 * recovering a MAC; logging out; and requesting OAuth tokens. The older calls return a plain
 * Single or Completable, so any failure arrives as a stream error. The OAuth calls instead return
 * a Single of Either, whose left side is an OAuthServiceError typed by an error code specific to
 * that call and whose right side is the response wrapper. Going by their parameters, setPassword
 * and setPassphrase take a validatedOtpToken, so they come after validateOtp in the OTP flow.
 */
package com.valrevan.service.api.authentication

import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.authentication.model.AuthCodeMacDataDto
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OtpResultDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacResultDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultDto
import java.security.NoSuchAlgorithmException
import arrow.core.Either
import io.reactivex.Completable
import io.reactivex.Single

interface AuthenticationService {

    /**
     * One request-name string per operation, mostly the method name itself;
     * REQUEST_LOGIN_WITH_MAC_PASSWORD is "loginWithMacAndPassword" while the method is
     * loginWithMac.
     */
    companion object {
        const val REQUEST_AUTHORISE_REGISTRATION = "authoriseRegistration"
        const val REQUEST_AUTHORISE_LOGIN = "authoriseLogin"

        const val REQUEST_ADD_MAC = "addMac"
        const val REQUEST_LOGOUT = "logout"
        const val REQUEST_DELETE_ALL_SESSIONS = "deleteAllSessions"
        const val REQUEST_REFRESH_TOKEN = "refreshToken"
        const val REQUEST_QUICK_LOGIN = "quickLogin"
        const val REQUEST_LOGIN_WITH_PIN_AND_NEW_PASSWORD = "loginWithPinAndNewPassword"
        const val REQUEST_GET_TOKEN_FROM_AUTH_CODE = "getTokenFromAuthCode"
        const val REQUEST_GET_NTB_TOKEN_FROM_AUTH_CODE = "getNtbTokenFromAuthCode"
        const val REQUEST_GET_QUICK_VIEW_TOKEN = "getQuickViewToken"

        const val REQUEST_GENERATE_OTP ="generateOtp"
        const val REQUEST_VALIDATE_OTP = "validateOtp"
        const val REQUEST_FORGOT_PASSWORD = "forgotPassword"
        const val REQUEST_SET_PASSWORD = "setPassword"
        const val REQUEST_SET_PASSPHRASE = "setPassphrase"
        const val REQUEST_SET_FORGOT_PASSWORD = "setForgotPassword"
        const val REQUEST_RESET_PIN = "resetPin"
        const val REQUEST_RECOVER_MAC = "recoverMac"
        const val REQUEST_GENERATE_OTP_UNLOCK_MAC = "generateOtpUnlockMac"
        const val REQUEST_UNLOCK_MAC = "unlockMac"

        const val REQUEST_LOGIN_WITH_AUTH_CODE = "loginWithAuthCode"
        const val REQUEST_LOGIN_WITH_MAC_PASSWORD = "loginWithMacAndPassword"
        const val REQUEST_LOGIN_WITH_PIN = "loginWithPin"
    }

    /**
     * Like loginWithAuthCode it takes only an auth code, but it yields an AuthCodeMacDataDto
     * instead of an AuthTokenDto.
     */
    fun getQrCodeMac(authCode: String): Single<AuthCodeMacDataDto>

    fun loginWithAuthCode(authCode: String): Single<AuthTokenDto>

    fun loginWithMac(mac: String, password: String, refreshToken: String): Single<AuthTokenDto>

    /**
     * A default on an interface method applies to every implementation, because Kotlin overrides
     * cannot redeclare it; callers that omit isResumingSession pass false.
     */
    fun loginWithPin(pin: String, refreshToken: String, isPinEnabled: Boolean, isResumingSession: Boolean = false): Single<AuthTokenDto>

    /**
     * Requests an OTP for the given phone number and MAC
     */
    fun generateOtp(phoneNumber: String, mac: String): Single<OtpResultDto>

    /**
     * Validates an OTP code against a previously generated OTP token
     */
    fun validateOtp(otpCode: String, mac: String, generatedOtpToken: String): Single<OtpResultDto>

    /**
     * Takes the same phone number and MAC as generateOtp but yields a RecoverPasswordResultDto
     * rather than an OtpResultDto.
     */
    fun forgotPassword(phoneNumber: String, mac: String): Single<RecoverPasswordResultDto>

    /**
     * Sets a user's password
     */
    fun setPassword(newPassword: String, mac: String, validatedOtpToken: String): Single<AuthTokenDto>

    /**
     * Sets a user's passphrase
     */
    fun setPassphrase(newPassphrase: String, mac: String, validatedOtpToken: String): Single<AuthTokenDto>

    /**
     * Sets a new password after a forgotten one
     */
    fun setForgotPassword(accessToken: String, newPassword: String): Completable

    /**
     * Sets the user's PIN
     */
    fun setPin(pin: String, accessToken: String, isPinEnabled: Boolean): Single<AuthTokenDto>

    /**
     * Resets the user's existing PIN
     */
    fun resetPin(newPin: String, accessToken: String, isPinEnabled: Boolean): Single<AuthTokenDto>

    /**
     * Requests the code to unlock the user's MAC
     */
    fun generateOtpUnlockMac(phoneNumber: String, mac: String): Single<OtpUnlockMacResultDto>

    /**
     * Unlocks the MAC with the OTP code for the given challengeId
     */
    fun unlockMac(otpCode: String, mac: String, challengeId: String): Single<OtpUnlockMacResultDto>

    /**
     * Completes without a value, so success carries no data; dob is a plain String whose format
     * the signature does not fix.
     */
    fun recoverMac(name: String, dob: String, email: String): Completable

    /**
     * Access-token logout reports failure only as a Completable error, unlike logoutV3.
     */
    fun logout(accessToken: String): Completable

    /**
     * Takes the refresh token; an OAuth error comes back as a Left carrying a LogoutOAuthErrorCode
     * and success as Right(Unit), so a refused logout can be handled as a value.
     */
    fun logoutV3(refreshToken: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.LogoutOAuthErrorCode>, Unit>>

    /**
     * Takes an access token like logout and, like it, returns a Completable with no typed OAuth
     * error.
     */
    fun logoutAllSessions(accessToken: String): Completable

    /**
     * Refreshes the access token.
     */
    fun refreshToken(refreshToken: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.RefreshTokenOAuthErrorCode>, OAuthRefreshTokenResponseWrapperDto>>

    /**
     * Quick log in request requesting a token to log in to the device
     */
    fun quickLogin(refreshToken: String, pinEnabled: Boolean, shouldSendMeltaTecSessionId: Boolean = false): Single<AuthTokenDto>

    /**
     * All four arguments are required; none has a default, unlike the trailing flags of
     * loginWithPin and quickLogin.
     */
    fun loginWithPinAndNewPassword(pin: String, password: String, refreshToken: String, pinEnabled: Boolean): Single<AuthTokenDto>

    /**
     * Authorise user registration.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun authoriseRegistration(username: String, password: String, codeVerifier: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseRegistrationErrorCode>, OAuthAuthorisationResponseWrapperDto>>

    /**
     * Authorise the login flow
     */
    @Throws(NoSuchAlgorithmException::class)
    fun authoriseLogin(scope: String, type: String, signature: String, signaturePayload: String, codeVerifier: String, rsaToken: String?):
            Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseLoginOAuthErrorCode>, OAuthAuthoriseLoginResponseWrapperDto>>

    /**
     * Get an access token from the OAuth Server for the given auth code
     */
    fun getTokenFromAuthCode(authCode: String, codeVerifier: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>, OAuthAccessTokenResponseWrapperDto>>

    /**
     * Create a basic set of tokens from the OAuth Server
     */
    fun getQuickViewToken(scope: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.QuickViewTokenOAuthErrorCode>, OAuthQuickViewTokenResponseWrapperDto>>

    /**
     * Shares its error-code type and response wrapper with getTokenFromAuthCode but takes no
     * codeVerifier, so callers can handle both results with the same code.
     */
    fun getNtbTokenFromAuthCode(authCode: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>, OAuthAccessTokenResponseWrapperDto>>

    @Throws(NoSuchAlgorithmException::class)
    fun addMac(username: String, password: String, codeVerifier: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AddMacOAuthErrorCode>, OAuthAddMacResponseWrapperDto>>
}
