/*
 * Implements AuthorisationRepository by running OAuth code-for-token exchanges through
 * AuthenticationService and turning each service failure into a sealed error type carried on the
 * Left of an Either. Credential login (login, loginWithUsername) and key-signed login
 * (authoriseLoginWithPin, authoriseLoginWithRsa) each first get an auth code bound to a fresh
 * random code verifier, wrapped in PkceAuthorisation. They then hand both to
 * fetchTokenFromAuthCode, which exchanges them and stores any NTB-scoped token on the way. The
 * refresh paths read a stored refresh token from SessionManager, run the call through
 * clusterRequest under a string key and write the new tokens back. Each network chain is
 * subscribed on mainScheduler, and most end with a step that turns a stream error into a Generic
 * Left.
 */
package au.com.valrevan.repository.user.repository

import analytics.Analytics
import android.util.Base64
import app.auth.toKeyName
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.encryption.OAuthKeyStoreImpl
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.ntb.model.toNtbTokenDetails
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import au.com.valrevan.repository.support.model.toQuickViewScope
import au.com.valrevan.repository.user.model.AuthAccessToken
import au.com.valrevan.repository.user.model.AuthQuickViewToken
import au.com.valrevan.repository.user.model.AuthRefreshToken
import au.com.valrevan.repository.user.model.PkceAuthorisation
import au.com.valrevan.repository.user.model.toNtbTokenDetails
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthAPI.Companion.mapResponseError
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginSignaturePayloadDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import arrow.core.Either
import w3.value
import app.core.ApiException2 as ApiException
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import result.ResultError
import app.rx.flatMapRight
import app.rx.logErrorAsLeft
import app.rx.mapErrorToLeft
import app.rx.mapLeft
import app.rx.mapRight
import serialization2.Serializer
import app.session.NtbSessionManager
import app.session.SessionManager
import app.clock.TimeProvider
import app.analytics5.MeltaTecSdk
import usermapper.AuthAccessTokenMapper
import usermapper.AuthQuickViewTokenMapper
import usermapper.AuthRefreshTokenMapper
import java.security.SecureRandom
import arrow.core.left
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * isNtbEnabled is read only by saveNtbToken. deviceId and kronosRepository feed the signed login
 * payload, and kronosRepository also stamps QuickView widget token saves with the current instant.
 */
class AuthorisationRepositoryImpl(
        private val authenticationService: AuthenticationService,
        private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        private val requestScheduler: SchedulerProvider,
        private val clusterRequest: RequestDeduplicator,
        private val serializer: Serializer,
        private val deviceId: String,
        private val kronosRepository: TimeProvider,
        private val sessionManager: SessionManager,
        private val oAuthKeyStore: OAuthKeyStore,
        private val analytics: Analytics,
        private val isNtbEnabled: Boolean
) : AuthorisationRepository {

    /**
     * Credential login via addMac. The auth code from addMacWithCredentials is exchanged by
     * loginWithPkceExchange only on Right, so an addMac failure skips the exchange and is mapped
     * by mapLoginServiceError instead. A stream error from either step, including the one
     * saveNtbToken can throw, ends up as LoginError.Generic.
     */
    override fun login(username: String, password: String): Single<Either<LoginError, AuthAccessToken>> =
            addMacWithCredentials(username, password)
                    .mapLeft { mapLoginServiceError(it) }
                    .flatMapRight { loginWithPkceExchange(it) }
                    .mapErrorToLeft { toGenericLoginFailure(it) }
                    .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Generic with the service error's cause is the default given to mapResponseError, and the
     * lambda receives the response error for mapLoginResponseError.
     */
    private fun mapLoginServiceError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AddMacOAuthErrorCode>): LoginError {
        return error.mapResponseError(LoginError.Generic(error.cause)) { mapLoginResponseError(it) }
    }

    private fun mapLoginResponseError(
            it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<OAuthAPI.Companion.AddMacOAuthErrorCode>
    ): LoginError {
        return mapTamLoginError(it) ?: LoginError.Generic(it.cause)
    }

    /**
     * Has the same shape as login, but the code comes from authoriseRegistration and exchange
     * errors are mapped by mapPkceLoginError. Both paths share mapTamLoginError for response
     * errors.
     */
    override fun loginWithUsername(username: String, password: String): Single<Either<LoginError, AuthAccessToken>> =
            authoriseRegistrationWithCredentials(username, password)
                    .mapLeft { mapExchangeLoginError(it) }
                    .flatMapRight { loginWithPkce(it) }
                    .mapErrorToLeft { toGenericLoginFailure(it) }
                    .subscribeOn(requestScheduler.mainScheduler)

    /**
     * When mapTamLoginError finds nothing, the fallback wraps the outer error's cause rather than
     * the response error's.
     */
    private fun mapExchangeLoginError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseRegistrationErrorCode>): LoginError =
            error.mapResponseError(LoginError.Generic(error.cause)) { mapTamLoginError(it) ?: LoginError.Generic(error.cause) }

    private fun toGenericLoginFailure(it: Throwable): LoginError = LoginError.Generic(it)

    /**
     * PIN login signs with the PIN key and puts the PIN inside the signed payload. It shares
     * authoriseWithKey with the RSA path.
     */
    override fun authoriseLoginWithPin(
            mac: String,
            scope: String,
            pin: String,
            rsaToken: String?
    ): Single<Either<AuthoriseLoginError, AuthAccessToken>> =
            authoriseWithKey(OAuthKeyStore.KeyType.PIN, mac, scope, pin, rsaToken)

    /**
     * Uses the BIOMETRIC key and always passes a null PIN, so the signed payload carries no PIN.
     */
    override fun authoriseLoginWithRsa(
            mac: String,
            scope: String,
            rsaToken: String?
    ): Single<Either<AuthoriseLoginError, AuthAccessToken>> =
            authoriseWithKey(OAuthKeyStore.KeyType.BIOMETRIC, mac, scope, null, rsaToken)

    /**
     * The steps run in order: build and sign the payload and request an auth code, exchange the
     * code for a token, then store the token only when mac and scope match the current account. A
     * Left from the first step skips both the exchange and the save.
     */
    private fun authoriseWithKey(
            keyType: OAuthKeyStore.KeyType,
            mac: String,
            scope: String,
            pin: String?,
            rsaToken: String?
    ): Single<Either<AuthoriseLoginError, AuthAccessToken>> {
        MeltaTecSdk.stop()
        return authoriseLoginRequestFor(keyType, mac, scope, pin, rsaToken)
                .flatMapRight { fetchTokenFromPkce(it) }
                .mapRight { saveTokenIfMatching(mac, scope, it) }
                .mapErrorToLeft { toGenericAuthoriseLoginError(it) }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Every service error, whatever its kind, collapses to ResultError.Default. The scope sent is
     * derived from the business channel by toQuickViewScope.
     */
    override fun getQuickViewToken(businessChannel: UserBusinessChannel): Single<Either<ResultError, AuthQuickViewToken>> =
            authenticationService.getQuickViewToken(businessChannel.toQuickViewScope())
                .mapRight { toQuickViewToken(it) }
                .mapLeft { toQuickViewError(it) }
                .logErrorAsLeft(ResultError.Default, analytics)
                .subscribeOn(requestScheduler.mainScheduler)

    override fun refreshToken(): Single<Either<RefreshTokenError, AuthRefreshToken>> {
        val refreshToken = sessionManager.getRefreshToken()
        // A blank or empty stored token fails at once with GenericError and no network call.
        if (refreshToken.isBlank()) return Single.just(RefreshTokenError.GenericError(ApiException("Cannot find refresh token")).left())
        // Runs refreshAccessToken through clusterRequest under the fixed REFRESH_TOKEN_KEY. The
        // widget path builds a different key, so the two refreshes never share one.
        return clusterRequest.runOnceSingle(REFRESH_TOKEN_KEY) { refreshAccessToken(refreshToken) }
    }

    override fun refreshTokenForWidget(widgetType: WidgetType): Single<Either<RefreshTokenError, AuthRefreshToken>> {
        // Only QUICK_VIEW has a source for its refresh token. Any other widget type returns
        // GenericError(null) from inside the when, and a null QuickView value returns GenericError
        // with an ApiException, both before any request.
        val refreshToken = try {
            when (widgetType) {
                WidgetType.QUICK_VIEW -> sessionManager.getWidgetUrl(WidgetType.QUICK_VIEW)
                else -> return Single.just(RefreshTokenError.GenericError(null).left())
            } ?: return Single.just(RefreshTokenError.GenericError(ApiException("Cannot find QuickView refresh token")).left())
        } catch (e: Exception) {
            // An exception thrown while reading the stored widget value becomes a GenericError
            // Left instead of a stream error.
            return Single.just(RefreshTokenError.GenericError(e).left())
        }

        // A stored but blank value is rejected with a null cause.
        if (refreshToken.isBlank()) return Single.just(RefreshTokenError.GenericError(null).left())
        // For QUICK_VIEW the key is oAuthV3_refreshQuickViewToken_QUICK_VIEW.
        val refreshTokenKey = REFRESH_QUICK_VIEW_TOKEN_KEY + "_" + widgetType.name
        return clusterRequest.runOnceSingle(refreshTokenKey) { refreshWidgetToken(refreshToken, widgetType) }
    }

    /**
     * Single.defer delays verifier generation and the request until subscription, so each
     * subscription, a resubscription included, gets a new code verifier.
     */
    private fun authoriseRegistrationWithCredentials(username: String,
                                                     password: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseRegistrationErrorCode>, PkceAuthorisation>> =
            Single.defer { authoriseRegistrationRequest(username, password) }

    private fun authoriseRegistrationRequest(
            username: String,
            password: String
    ): SingleSource<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseRegistrationErrorCode>, PkceAuthorisation>> = SecureRandom()
            .let { random ->
                val codeVerifier = random.generateNonce()
                MeltaTecSdk.stop()
                authenticationService.authoriseRegistration(username, password, codeVerifier)
                        .mapRight {
                            // The verifier is kept next to the returned code because the later
                            // exchange in fetchTokenFromAuthCode must send both.
                            PkceAuthorisation(
                                    codeVerifier,
                                    it.data.code
                            )
                        }
            }

    /**
     * Deferred for the same reason as authoriseRegistrationWithCredentials: one fresh verifier per
     * subscription.
     */
    private fun addMacWithCredentials(username: String, password: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AddMacOAuthErrorCode>, PkceAuthorisation>> =
            Single.defer { addMacRequest(username, password) }

    private fun addMacRequest(
            username: String,
            password: String
    ): SingleSource<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AddMacOAuthErrorCode>, PkceAuthorisation>> =
            SecureRandom().let { random ->
                val codeVerifier = random.generateNonce()
                authenticationService.addMac(username, password, codeVerifier)
                        .mapRight {
                            // Pairs the verifier sent with addMac with the code the server
                            // returned.
                            PkceAuthorisation(
                                    codeVerifier,
                                    it.data.code
                            )
                        }
            }

    /**
     * Stores nothing if either token is null. Otherwise both go to SessionManager.refreshTokens,
     * tagged with the reason auth_code_exchange.
     */
    override fun saveAccessToken(authAccessToken: AuthAccessToken) {
        val refreshTokenNonNull = authAccessToken.refreshToken ?: return
        val accessTokenNonNull = authAccessToken.accessToken ?: return
        sessionManager.refreshTokens(refreshTokenNonNull, accessTokenNonNull, "auth_code_exchange")
    }

    /**
     * Deferred so the two random values and the timestamp are produced at subscription time, not
     * when authoriseWithKey builds the chain.
     */
    private fun authoriseLoginRequestFor(type: OAuthKeyStore.KeyType, mac: String, scope: String, pin: String?, rsaToken: String?): Single<Either<AuthoriseLoginError, PkceAuthorisation>> =
            Single.defer { authoriseLoginRequest(type, mac, scope, pin, rsaToken) }
                    .subscribeOn(requestScheduler.mainScheduler)

    private fun authoriseLoginRequest(type: OAuthKeyStore.KeyType,
                                      mac: String,
                                      scope: String,
                                      pin: String?,
                                      rsaToken: String?): SingleSource<Either<AuthoriseLoginError, PkceAuthorisation>> = SecureRandom()
            .let { random ->
                val codeVerifier = random.generateNonce()
                val nonce = random.generateNonce()
                // The payload is serialized once and reused: its bytes are signed, and the same
                // string is sent to authoriseLogin with the signature. The PIN is kept only for
                // the PIN key type, and keyId is the same key name passed to authoriseLogin.
                val payload = serializer.serialize(
                        OAuthAuthoriseLoginSignaturePayloadDto(
                                username = mac,
                                nonce = nonce,
                                pin = pin.takeIf { type == OAuthKeyStore.KeyType.PIN },
                                deviceId = deviceId,
                                keyId = type.toKeyName(),
                                timestamp = kronosRepository.now()
                        )
                )
                // A key-store failure short-circuits into SigningError without any request. On
                // success the raw signature is Base64-encoded with NO_WRAP, so it holds no line
                // breaks.
                when (val signResult = oAuthKeyStore.sign(type, payload.toByteArray())) {
                    is Either.Left -> Single.just(AuthoriseLoginError.SigningError(signResult.value).left())
                    is Either.Right -> Base64.encodeToString(signResult.value(), Base64.NO_WRAP).let { signatureBase64 ->
                        authenticationService.authoriseLogin(scope, type.toKeyName(), signatureBase64, payload, codeVerifier, rsaToken)
                                .mapRight { PkceAuthorisation(codeVerifier, it.data.code) }
                                .mapLeft { mapAuthoriseLoginServiceError(it) }
                    }
                }
            }

    /**
     * Generic with the service error's cause is the default; response errors are resolved by
     * mapLoginDetailError.
     */
    private fun mapAuthoriseLoginServiceError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.AuthoriseLoginOAuthErrorCode>): AuthoriseLoginError =
            error.mapResponseError(AuthoriseLoginError.Generic(error.cause)) { mapLoginDetailError(it) }

    private fun mapLoginDetailError(
            it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<OAuthAPI.Companion.AuthoriseLoginOAuthErrorCode>
    ): AuthoriseLoginError = when {
        // Cases are tested top to bottom and the first hit wins. For example, a response carrying
        // both INVALID_TIMESTAMP and TOO_MANY_REQUEST maps to InvalidTimestamp. Codes outside this
        // list fall through to the TAM mapping and then to Generic.
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.INVALID_SCOPE) || it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.INVALID_USER_GROUPS) -> AuthoriseLoginError.InvalidProfile(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.INVALID_TIMESTAMP) -> AuthoriseLoginError.InvalidTimestamp(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.KEY_VERIFICATION_ERR) -> AuthoriseLoginError.KeyVerificationError(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.UNAUTHORISED_ACTION) -> AuthoriseLoginError.UnauthorisedAction(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.DEVICE_IS_NOT_MFA_VERIFIED_ERR) -> AuthoriseLoginError.DeviceNotMfaVerified(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.UNKNOWN_STATE_ERR) -> AuthoriseLoginError.UnknownStateError(it.cause)
        it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseLoginOAuthErrorEnum.TOO_MANY_REQUEST) -> AuthoriseLoginError.TooManyRequests(it.cause)
        else -> mapTamAuthoriseError(it) ?: AuthoriseLoginError.Generic(it.cause)
    }

    /**
     * Used by the key-signed paths. Exchange errors here map to AuthoriseLoginError rather than
     * LoginError.
     */
    private fun fetchTokenFromPkce(it: PkceAuthorisation): Single<Either<AuthoriseLoginError, AuthAccessToken>> =
            fetchTokenFromAuthCode(it)
                    .mapLeft { error -> mapAuthoriseLoginError(error) }

    private fun mapAuthoriseLoginError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): AuthoriseLoginError =
            error.mapResponseError(AuthoriseLoginError.Generic(error.cause)) { mapAuthoriseLoginResponseError(it) }

    private fun mapAuthoriseLoginResponseError(it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): AuthoriseLoginError =
            when {
                // Only EXPIRED_AUTH_CODE and TOO_MANY_REQUEST are checked as exchange codes here;
                // other codes go through mapTamAuthoriseError.
                it.errorCodes.containsKey(OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.EXPIRED_AUTH_CODE) -> AuthoriseLoginError.ExpiredAuthCode(it.cause)
                it.errorCodes.containsKey(OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.TOO_MANY_REQUEST) -> AuthoriseLoginError.TooManyRequests(it.cause)
                else -> mapTamAuthoriseError(it) ?: AuthoriseLoginError.Generic(it.cause)
            }

    private fun saveTokenIfMatching(mac: String, scope: String, authAccessToken: AuthAccessToken): AuthAccessToken {
        // If businessChannel is null, the ?. call yields null, which never equals the non-null
        // scope, so nothing is saved. The token is returned unchanged either way.
        if (mac == mBankingMacUserAccountEnvironment.mac && scope == mBankingMacUserAccountEnvironment.businessChannel?.toFullViewScope()) {
            // Only the current account's full-view token is stored
            saveAccessToken(authAccessToken)
        }
        return authAccessToken
    }

    private fun toGenericAuthoriseLoginError(it: Throwable) = AuthoriseLoginError.Generic(it)

    private fun mapTamAuthoriseError(it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<*>): AuthoriseLoginError? {
        return when {
            // Returns null only when no listed code matches and no TamErrorEnum key is present,
            // leaving each caller to pick its own Generic fallback. HardLocked is tested before
            // SoftLocked, so a response with both kinds of lock code is HardLocked here, whereas
            // mapTamLoginError tests SoftLocked first.
            it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.LOCKED_ACCOUNT_BUSINESS) || it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.MAC_LOCKED_FRAUD) -> AuthoriseLoginError.HardLocked(it.cause)
            it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.LOCKED_ACCOUNT_SECURITY) || it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.ACC_LOCKED_ERR) -> AuthoriseLoginError.SoftLocked(it.cause)
            it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.REQ_OR_INVALID_USR_PIN_ENABLED_ERR) ||
                    it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.DEVICE_IS_LOCKED_FOR_VERIFICATION_ERR) -> AuthoriseLoginError.WrongPinTooManyTimesError(it.cause)
            it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.PWD_CHANGE_PIN_AUTH) -> AuthoriseLoginError.OnRequirePasswordReentered(it.cause)
            else -> {
                // Picks the first TamErrorEnum key in the map's iteration order and attaches its
                // detail. For example, errorCodes holding one unlisted TAM code and one OAuth code
                // gives OtherTamError for the TAM code.
                val tamError = it.errorCodes.keys.filterIsInstance<TamAPI.Companion.TamErrorEnum>().firstOrNull() ?: return null
                AuthoriseLoginError.OtherTamError(tamError, it.errorCodes[tamError]?.detail, it.cause)
            }
        }
    }

    /**
     * Exchange step for loginWithUsername; failures go through mapPkceLoginError.
     */
    private fun loginWithPkce(pkce: PkceAuthorisation): Single<Either<LoginError, AuthAccessToken>> =
            fetchTokenFromAuthCode(pkce)
                    .mapLeft { mapPkceLoginError(it) }

    private fun mapPkceLoginError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): LoginError =
            error.mapResponseError(LoginError.Generic(error.cause)) { mapPkceLoginResponseError(error, it) }

    /**
     * The fallback wraps the outer error's cause, not the response error's.
     */
    private fun mapPkceLoginResponseError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>,
                                          it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): LoginError =
            mapTamLoginError(it) ?: LoginError.Generic(error.cause)

    /**
     * Exchange step for login. Its fallback differs from loginWithPkce only in using the response
     * error's cause.
     */
    private fun loginWithPkceExchange(pkce: PkceAuthorisation): Single<Either<LoginError, AuthAccessToken>> =
            fetchTokenFromAuthCode(pkce)
                    .mapLeft { error -> mapExchangeServiceError(error) }

    private fun mapExchangeServiceError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): LoginError =
            error.mapResponseError(LoginError.Generic(error.cause)) { mapExchangeLoginResponseError(it) }

    private fun mapExchangeLoginResponseError(it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>): LoginError =
            mapTamLoginError(it) ?: LoginError.Generic(it.cause)

    private fun mapTamLoginError(it: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<*>): LoginError? =
            when {
                // Covers codes from several endpoints because the addMac, registration and
                // exchange mappers all share it. The first matching branch wins: a response with
                // both ACC_LOCKED_ERR and MAC_LOCKED_FRAUD becomes SoftLocked.
                it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.LOCKED_ACCOUNT_SECURITY) || it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.ACC_LOCKED_ERR) -> LoginError.SoftLocked(it.cause)
                it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.LOCKED_ACCOUNT_BUSINESS) || it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.MAC_LOCKED_FRAUD) -> LoginError.HardLocked(it.cause)
                it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseRegistrationOAuthErrorEnum.INVALID_USER_GROUPS) || it.errorCodes.containsKey(OAuthAPI.Companion.AddMacOAuthErrorEnum.INVALID_USER_GROUPS) -> LoginError.InvalidUserGroup(
                        it.cause
                )
                it.errorCodes.containsKey(OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.EXPIRED_AUTH_CODE) -> LoginError.ExpiredAuthCode(it.cause)
                it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseRegistrationOAuthErrorEnum.TOO_MANY_REQUEST)
                        || it.errorCodes.containsKey(OAuthAPI.Companion.AddMacOAuthErrorEnum.TOO_MANY_REQUEST)
                        || it.errorCodes.containsKey(OAuthAPI.Companion.GetTokenFromAuthCodeErrorEnum.TOO_MANY_REQUEST) -> LoginError.TooManyRequests(it.cause)
                it.errorCodes.containsKey(OAuthAPI.Companion.AuthoriseRegistrationOAuthErrorEnum.INVALID_TIMESTAMP) -> LoginError.InvalidTimestamp(it.cause)
                // Wrong credentials carry the TAM code and the detail stored under it, which may
                // be null.
                it.errorCodes.containsKey(TamAPI.Companion.TamErrorEnum.REQ_OR_INVALID_USR_CRED_ERR) -> LoginError.IncorrectMacOrPassword(TamAPI.Companion.TamErrorEnum.REQ_OR_INVALID_USR_CRED_ERR, it.errorCodes[TamAPI.Companion.TamErrorEnum.REQ_OR_INVALID_USR_CRED_ERR]?.detail, it.cause)
                else -> {
                    // Returns null when no TAM key exists, leaving the Generic fallback to the
                    // caller.
                    val tamError = it.errorCodes.keys.filterIsInstance<TamAPI.Companion.TamErrorEnum>().firstOrNull() ?: return null
                    LoginError.OtherTamError(tamError, it.errorCodes[tamError]?.detail, it.cause)
                }
            }

    /**
     * saveNtbToken runs on the raw response before mapping, so an NTB-scoped token is stored, or
     * the disabled-feature exception thrown, before any caller sees the result. A new mapper is
     * created for each response.
     */
    private fun fetchTokenFromAuthCode(it: PkceAuthorisation): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>, AuthAccessToken>> =
            authenticationService.getTokenFromAuthCode(it.authCode, it.codeVerifier)
                    .doOnSuccess { result -> saveNtbToken(result) }
                    .mapRight {
                        AuthAccessTokenMapper().toAccessToken(it)
                    }

    /**
     * Order matters here. Errors are mapped before doOnSuccess, so storeRefreshToken sees the
     * typed Either and saves only a Right. A stream error, including one thrown while saving, is
     * then turned into GenericError by the last mapping step.
     */
    private fun refreshAccessToken(refreshToken: String): Single<Either<RefreshTokenError, AuthRefreshToken>> =
            authenticationService.refreshToken(refreshToken)
                    .mapRight {
                        AuthRefreshTokenMapper().toRefreshToken(it)
                    }
                    .mapLeft { mapRefreshTokenServiceError(it) }
                    .doOnSuccess { result -> storeRefreshToken(result) }
                    .mapErrorToLeft { toGenericRefreshTokenError(it) }
                    .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Same chain as refreshAccessToken, but the new tokens are written through
     * storeWidgetRefreshToken for the given widget type.
     */
    private fun refreshWidgetToken(refreshToken: String, type: WidgetType): Single<Either<RefreshTokenError, AuthRefreshToken>> =
            authenticationService.refreshToken(refreshToken)
                    .mapRight {
                        AuthRefreshTokenMapper().toRefreshToken(it)
                    }
                    .mapLeft { mapRefreshTokenServiceError(it) }
                    .doOnSuccess { result -> storeWidgetRefreshToken(type, result) }
                    .mapErrorToLeft { toGenericWidgetRefreshError(it) }
                    .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Only response errors are inspected for codes. Network failures keep their own case, and
     * every other kind becomes GenericError.
     */
    private fun mapRefreshTokenServiceError(error: OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.RefreshTokenOAuthErrorCode>): RefreshTokenError =
            when (error) {
                is OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError -> mapRefreshTokenResponseError(error)
                is OAuthAPI.Companion.OAuthServiceError.NetworkServiceError -> RefreshTokenError.NetworkServiceError(error.cause)
                else -> RefreshTokenError.GenericError(error.cause)
            }

    private fun mapRefreshTokenResponseError(
            error: OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError<out OAuthAPI.Companion.RefreshTokenOAuthErrorCode>
    ): RefreshTokenError {
        val errorCodes = error.errorCodes
        return when {
            // Checked in this order, with the first present code winning. For example,
            // GENERIC_BAD_REQUEST together with EXPIRED_ACCESS_TOKEN maps to GenericBadRequest.
            // Unlisted codes give GenericError.
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.GENERIC_BAD_REQUEST) -> RefreshTokenError.GenericBadRequest(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.INVALID_GRANT_TYPE) -> RefreshTokenError.InvalidateGrantType(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.INVALID_CLIENT_ID) -> RefreshTokenError.InvalidateClientId(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.INVALID_USER_GROUPS) -> RefreshTokenError.InvalidateUserGroup(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.MISSING_ACCESS_TOKEN) -> RefreshTokenError.MissingAccessToken(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.INVALID_ACCESS_TOKEN) -> RefreshTokenError.InvalidAccessToken(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.EXPIRED_ACCESS_TOKEN) -> RefreshTokenError.ExpiredAccessToken(error.cause)
            errorCodes.containsKey(OAuthAPI.Companion.RefreshTokenOAuthErrorEnum.TOO_MANY_REQUEST) -> RefreshTokenError.TooManyRequest(error.cause)
            else -> RefreshTokenError.GenericError(error.cause)
        }
    }

    private fun toGenericRefreshTokenError(it: Throwable) = RefreshTokenError.GenericError(it)

    private fun toGenericWidgetRefreshError(it: Throwable) = RefreshTokenError.GenericError(it)

    private fun storeRefreshToken(result: Either<RefreshTokenError, AuthRefreshToken>) {
        // Left results are ignored.
        result.getOrNull()?.let {
            // The NTB branch needs a SessionManager that is also an NtbSessionManager with an
            // active NTB session, and it stores the result as NTB token details. Otherwise the
            // plain token pair is saved, with a null refresh token stored as an empty string.
            if (sessionManager is NtbSessionManager && sessionManager.hasNtbSession()) {
                sessionManager.saveNtbToken(it.toNtbTokenDetails())
            } else {
                sessionManager.refreshTokens(it.refreshToken.orEmpty(), it.accessToken, "refresh_token")
            }
        }
    }

    private fun storeWidgetRefreshToken(type: WidgetType, result: Either<RefreshTokenError, AuthRefreshToken>) {
        result.getOrNull()?.let {
            when (type) {
                WidgetType.QUICK_VIEW -> {
                    // Saves with the current instant from kronosRepository and the refresh expiry
                    // as given. A missing refresh token or expiry becomes an empty string. Other
                    // widget types save nothing.
                    sessionManager.saveTokensWithExpiry(it.refreshToken.orEmpty(), it.accessToken, kronosRepository.getNowInstant(), it.refreshTokenExpiresIn.orEmpty(), "refresh_quick_view_token")
                }
                else -> {
                }
            }
        }
    }

    private fun toQuickViewError(it: OAuthAPI.Companion.OAuthServiceError<*>): ResultError {
        // The error argument is not read; every failure maps to ResultError.Default.
        return ResultError.Default
    }

    private fun toQuickViewToken(it: OAuthQuickViewTokenResponseWrapperDto): AuthQuickViewToken =
            AuthQuickViewTokenMapper().toQuickViewToken(it)

    private fun saveNtbToken(result: Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.GetTokenFromAuthCodeErrorCode>, OAuthAccessTokenResponseWrapperDto>) {
        if (result is Either.Right) {
            val tokenData = result.value().data
            // Acts only on a Right whose scope equals NTB_AUTH_SCOPE. With NTB enabled, the token
            // is saved only if sessionManager is an NtbSessionManager.
            if (tokenData.scope == NTB_AUTH_SCOPE) {
                // The throw happens inside doOnSuccess, which turns it into a stream error, so the
                // login or authorise chain ends in its Generic case.
                if (!isNtbEnabled) throw ApiException("NTB feature is disabled")
                if (sessionManager is NtbSessionManager) sessionManager.saveNtbToken(tokenData.toNtbTokenDetails())
            }
        }
    }

    // URL-safe, unpadded, single-line Base64 of 32 random bytes
    private fun SecureRandom.generateNonce(): String {
        val bytes = ByteArray(32)
        nextBytes(bytes)
        // 32 bytes is 256 bits. Unpadded Base64 of that gives ceil(32*8/6) = 43 characters, using
        // - and _ in place of + and /.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * Errors for key-signed login. Each case carries the underlying cause, and SigningError passes
     * the key-store error itself as the cause.
     */
    sealed class AuthoriseLoginError(cause: Throwable?) : Exception(cause) {
        class KeyVerificationError(cause: Throwable?) : AuthoriseLoginError(cause)
        class DeviceNotMfaVerified(cause: Throwable?) : AuthoriseLoginError(cause)
        class UnauthorisedAction(cause: Throwable?) : AuthoriseLoginError(cause)
        class InvalidProfile(cause: Throwable?) : AuthoriseLoginError(cause)
        class InvalidTimestamp(cause: Throwable?) : AuthoriseLoginError(cause)
        class UnknownStateError(cause: Throwable?) : AuthoriseLoginError(cause)
        class TooManyRequests(cause: Throwable?) : AuthoriseLoginError(cause)
        /**
         * Carries the unmatched TAM code and its detail text, which may be null.
         */
        class OtherTamError(val code: TamAPI.Companion.TamErrorEnum, val details: String?, cause: Throwable?) : AuthoriseLoginError(cause)
        class ExpiredAuthCode(cause: Throwable?) : AuthoriseLoginError(cause)
        class HardLocked(cause: Throwable?) : AuthoriseLoginError(cause)
        class SoftLocked(cause: Throwable?) : AuthoriseLoginError(cause)
        class WrongPinTooManyTimesError(cause: Throwable?) : AuthoriseLoginError(cause)
        class OnRequirePasswordReentered(cause: Throwable?) : AuthoriseLoginError(cause)
        class SigningError(val error: OAuthKeyStoreImpl.SignatureError) : AuthoriseLoginError(error)
        class Generic(cause: Throwable?) : AuthoriseLoginError(cause)
    }

    /**
     * Errors for credential login. IncorrectMacOrPassword and OtherTamError also carry the TAM
     * code and its detail.
     */
    sealed class LoginError(cause: Throwable?) : Exception(cause) {
        class TooManyRequests(cause: Throwable?) : LoginError(cause)
        class InvalidUserGroup(cause: Throwable?) : LoginError(cause)
        class InvalidTimestamp(cause: Throwable?) : LoginError(cause)
        class HardLocked(cause: Throwable?) : LoginError(cause)
        class SoftLocked(cause: Throwable?) : LoginError(cause)
        class ExpiredAuthCode(cause: Throwable?) : LoginError(cause)
        class IncorrectMacOrPassword(val code: TamAPI.Companion.TamErrorEnum, val details: String?, cause: Throwable?) : LoginError(cause)
        class OtherTamError(val code: TamAPI.Companion.TamErrorEnum, val details: String?, cause: Throwable?) : LoginError(cause)
        class Generic(cause: Throwable?) : LoginError(cause)
    }

    /**
     * Errors for token refresh. GenericError is also used for missing stored tokens and
     * unsupported widget types, sometimes with a null cause.
     */
    sealed class RefreshTokenError(cause: Throwable?) : Exception(cause) {
        class NetworkServiceError(cause: Throwable?) : RefreshTokenError(cause)
        class TooManyRequest(cause: Throwable?) : RefreshTokenError(cause)
        class GenericBadRequest(cause: Throwable?) : RefreshTokenError(cause)
        class InvalidateGrantType(cause: Throwable?) : RefreshTokenError(cause)
        class InvalidateClientId(cause: Throwable?) : RefreshTokenError(cause)
        class InvalidateUserGroup(cause: Throwable?) : RefreshTokenError(cause)
        class MissingAccessToken(cause: Throwable?) : RefreshTokenError(cause)
        class InvalidAccessToken(cause: Throwable?) : RefreshTokenError(cause)
        class ExpiredAccessToken(cause: Throwable?) : RefreshTokenError(cause)
        class GenericError(cause: Throwable?) : RefreshTokenError(cause)
    }
}

/**
 * Compared with the scope of each exchanged token in saveNtbToken.
 */
private const val NTB_AUTH_SCOPE = "NTB_ACCESS"
/**
 * Keys for clusterRequest.runOnceSingle. The QuickView key gets an underscore and the widget type
 * name appended.
 */
private const val REFRESH_TOKEN_KEY = "oAuthV3_refreshToken"
private const val REFRESH_QUICK_VIEW_TOKEN_KEY = "oAuthV3_refreshQuickViewToken"
