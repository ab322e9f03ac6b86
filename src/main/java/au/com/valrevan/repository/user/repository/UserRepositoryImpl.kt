/*
 * Each login takes one of two paths, chosen by isOAuthV3Enabled. The first goes through
 * authorisationRepository with the session's MAC, scope and RSA token, and its Either becomes true
 * or an error. The second goes through authenticationService, whose token answer saveSession
 * checks and stores in sessionManager. Reads of the user, its status and the profile are cached
 * through fetchCachedOrRemote, and concurrent calls under one key are shared by
 * clusterRequest.runOnce. Preference reads and writes go through preferencesModel, and a write
 * invalidates the request key whose dependencies init registers. Most remote calls subscribe on
 * requestScheduler.mainScheduler; the country list is read on ioScheduler.
 */
package au.com.valrevan.repository.user.repository

import analytics2.Analytics
import android.content.Context
import app.account.MacUserAccountRepository
import app.analytics5.MeltaTecSdk
import app.auth.UserServiceBase
import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheDependency
import app.cache2.CacheInvalidator
import app.core.FeatureFlags
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.data.EncryptedRepository
import app.mapping.TransactionListSettingsUpdater
import app.option.None
import app.option.Option
import app.preference.PreferenceRepository
import app.session.SessionManager
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import app.util3.Clock
import arrow.core.Either
import au.com.valrevan.R
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import au.com.valrevan.repository.user.model.AccountContactDetailsList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.repository.user.model.RelatedUsers
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserDetailsResponse
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.UserWrapper
import au.com.valrevan.repository.useraccount.model.UserAccount
import biometric.BiometricAuthStatus
import cacheutil.fetchCachedOrRemote
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultDto
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.model.AccountsVisibilityDto
import com.valrevan.service.api.preference.model.CardMessageConfigDto
import com.valrevan.service.api.preference.model.CardMessageConfigWrapperDto
import com.valrevan.service.api.preference.model.DashboardConfigCardsDto
import com.valrevan.service.api.preference.model.MboPreferredNameDto
import com.valrevan.service.api.preference.model.MboProfileImageDto
import com.valrevan.service.api.preference.model.MicroDto
import com.valrevan.service.api.preference.model.PreferredNameDto
import com.valrevan.service.api.preference.model.ProfileImageDto
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto
import com.valrevan.service.api.preference.model.account.BaseTransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.account.MboTransactionListOptionsWrapperDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsWrapperDto
import com.valrevan.service.api.user.UserService
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserInfoResponseDto
import com.valrevan.service.api.user.model.UserStatusDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import com.valrevan.service.api.user.model.profile.AccountEmailDto
import com.valrevan.service.api.user.model.profile.AddressDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import com.valrevan.service.api.user.model.profile.MailingAccountAddressDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import usermapper.AccountContactDetailsMapper
import usermapper.UserMapper
import usermapper.UserProfileMapper
import serialization2.Serializer
import java.util.concurrent.TimeUnit

/**
 * The user's repository: login (PIN, biometric, MAC and password), the saved user and profile,
 * their preferences and logout, over [UserService] and [AuthenticationService].
 *
 * The flags that decide where the app starts live in [repository]: whether a PIN was set and is
 * enabled. A persisted session is one whose refresh token [sessionManager] still holds. Remote
 * answers are cached in [cache] for [cacheExpiryMs] through fetchCachedOrRemote, and the update
 * requests drop the keys they make stale through [cacheDependencyManager].
 */
class UserRepositoryImpl(
    private val context: Context,
    private val serializer: Serializer,
    private val ioScheduler: Scheduler,
    private val rsaRepository: TokenProvider,
    private val userService: UserService,
    private val authenticationService: AuthenticationService,
    private val preferencesModel: PreferenceRepository,
    private val userAccountRepository: UserAccountManager,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val authorisationRepository: AuthorisationRepository,
    private val analytics: Analytics,
    private val repository: TypedPreferences,
    encryptedRepository: EncryptedRepository,
    private val cache: Cache,
    private val sessionManager: SessionManager,
    private val requestScheduler: SchedulerProvider,
    private val userProperties: UserStateListener,
    private val cacheExpiryMs: Long,
    private val featureFlagManager: FeatureFlags,
    private val cacheDependencyManager: CacheInvalidator,
    private val userAccountId: String?,
    private val clusterRequest: RequestDeduplicator,
    private val commonPasswordFlagName: String,
    ntbEnabled: Boolean,
    private val systemTimeProvider: Clock,
    private val promptAuthenticatorFrequency: String?,
    biometricManager: BiometricAuthStatus,
) : UserServiceBase(biometricManager, requestScheduler, encryptedRepository, cache) {

    /**
     * The same object is also handed to UserServiceBase. enableBiometric and disableBiometric use
     * this field.
     */
    private val biometricStatus = biometricManager

    init {
        // The profile updates make the cached profile stale, the picture and name changes the
        // cached user.
        listOf(
            UserService.REQUEST_UPDATE_USER_ADDRESS,
            UserService.REQUEST_UPDATE_USER_EMAIL,
            UserService.REQUEST_UPDATE_USER_PHONE_NUMBER,
            UserService.REQUEST_UPDATE_KYC_ATTRIBUTE,
        ).forEach {
            // One dependency is registered per update key. When an update completes and
            // invalidates its key, both the profile read and the account contact details read it
            // depends on are dropped.
            cacheDependencyManager.register(
                CacheDependency.Builder(it)
                    .dependsOn(UserService.REQUEST_GET_USER_PROFILE)
                    .dependsOn(UserService.REQUEST_GET_ACCOUNTS_CONTACT_DETAILS)
                    .build()
            )
        }
        // savePreference invalidates these two keys after a picture or preferred name is saved, so
        // the cached user is read again.
        listOf(REQUEST_SET_PROFILE_PICTURE, REQUEST_SET_PREFERRED_NAME).forEach {
            cacheDependencyManager.register(
                CacheDependency.Builder(it).dependsOn(UserService.REQUEST_GET_USER).build()
            )
        }
    }

    // ---- session and login ----

    override fun isPinEnabled(): Boolean = repository.getBoolean(KEY_PIN_ENABLED, false)

    /**
     * The flag is read when the Single is subscribed, not when isPinSet is called. It is false
     * until setPinEnabled stores true, and clearSession removes it.
     */
    override fun isPinSet(): Single<Boolean> = Single.fromCallable { repository.getBoolean(KEY_PIN_SET, false) }

    /** A PIN can be used to log in only when one was set and it is still enabled. */
    override fun hasPin(): Single<Boolean> = isPinSet().map { it && isPinEnabled() }

    /** A session persists while the session manager still holds its refresh token. */
    override fun isSessionActive(): Boolean = sessionManager.getRefreshToken().isNotEmpty()

    /** The PIN is locked once the saved account was hard locked by the bank. */
    override fun isPinLocked(): Boolean =
        userAccountRepository.hasDefaultAccount() && userAccountRepository.getDefaultAccount().isHardLocked

    /**
     * The device id is read from the session manager, not from the saved account.
     */
    override fun getDeviceId(): String = sessionManager.getDeviceId()

    /**
     * A null session id from the SDK becomes an empty string.
     */
    override fun getSessionId(): String = MeltaTecSdk.getSessionId().orEmpty()

    /**
     * isResumingSession only reaches the older authenticationService path; the OAuth v3 path
     * ignores it. verifyPin calls this with true.
     */
    override fun loginWithPin(pin: String, isResumingSession: Boolean): Single<Boolean> {
        // The OAuth flag is read on each call, so the path can change between logins in the same
        // run.
        val login = if (macUserAccountEnvironment.isOAuthV3Enabled) {
            // With OAuth v3 on but no MAC, the method fails before any request is made.
            val mac = macUserAccountEnvironment.mac
                ?: return Single.error(IllegalStateException("No MAC to log in with"))
            // The OAuth v3 path stores no tokens here, and neither PIN flags nor two-factor status
            // are written.
            authorisationRepository
                .authoriseLoginWithPin(mac, scope(), pin, rsaRepository.getToken())
                .flatMap { result -> result.toLoggedIn() }
        } else {
            // The older path sends the persisted refresh token and the PIN-enabled flag.
            // saveSession then fails the Single if the answer has no access token.
            authenticationService
                .loginWithPin(pin, sessionManager.getRefreshToken(), isPinEnabled(), isResumingSession)
                .map { saveSession(it, AuthenticationService.REQUEST_LOGIN_WITH_PIN) }
        }
        // The MAC account is unlocked only after the login succeeds, whichever path was taken. A
        // failure is tracked and still passed on to the caller.
        return login
            .doOnSuccess { mBankingMacUserAccountRepository.unlockWithPin(pin) }
            .doOnError { analytics.trackThrowable(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * isResumingSession only reaches the older quickLogin path.
     */
    override fun loginWithBiometric(isResumingSession: Boolean): Single<Boolean> {
        // The availability check runs before any request, so an unavailable biometric fails at
        // once with IllegalStateException.
        if (!canLoginWithBiometric()) {
            return Single.error(IllegalStateException("Biometric login is not available"))
        }
        // The branches mirror loginWithPin, with the RSA token in place of the PIN on the OAuth v3
        // path.
        val login = if (macUserAccountEnvironment.isOAuthV3Enabled) {
            val mac = macUserAccountEnvironment.mac
                ?: return Single.error(IllegalStateException("No MAC to log in with"))
            // No MAC account is unlocked after a biometric login, unlike after a PIN login.
            authorisationRepository
                .authoriseLoginWithRsa(mac, scope(), rsaRepository.getToken())
                .flatMap { result -> result.toLoggedIn() }
        } else {
            // quickLogin authenticates with the persisted refresh token alone.
            authenticationService
                .quickLogin(sessionManager.getRefreshToken(), isPinEnabled(), isResumingSession)
                .map { saveSession(it, AuthenticationService.REQUEST_QUICK_LOGIN) }
        }
        // Failures are tracked and passed on unchanged.
        return login
            .doOnError { analytics.trackThrowable(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The account saved for [mac] is kept when [predicatePreExistingAccount] accepts it with the
     * app's current version; otherwise it is dropped and a fresh one is saved for this login.
     */
    override fun loginWithMac(
        mac: String,
        password: String,
        predicatePreExistingAccount: (account: UserAccount?, currentVersion: String) -> Boolean
    ): Single<Boolean> {
        // On the OAuth v3 path no refresh token is sent; the MAC and password alone authenticate.
        val login = if (macUserAccountEnvironment.isOAuthV3Enabled) {
            authorisationRepository.login(mac, password).flatMap { result -> result.toLoggedIn() }
        } else {
            // The older path also sends whatever refresh token is persisted, which may be empty on
            // a first login.
            authenticationService
                .loginWithMac(mac, password, sessionManager.getRefreshToken())
                .map { saveSession(it, AuthenticationService.REQUEST_LOGIN_WITH_MAC_PASSWORD) }
        }
        // The saved account is updated only after a successful login, so a failed login leaves the
        // device's accounts as they were.
        return login
            .doOnSuccess { saveAccountFor(mac, predicatePreExistingAccount) }
            .doOnError { analytics.trackThrowable(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /** Checks the PIN with the server: true when it logs the user in. */
    override fun verifyPin(pin: String): Single<Boolean> = loginWithPin(pin, true)

    /**
     * The refresh token and PIN-enabled flag are sent along with the PIN and new password. The
     * answer is stored like a login, and an answer without an access token fails the Single.
     */
    override fun checkPinPassword(pin: String, password: String): Single<Boolean> =
        authenticationService
            .loginWithPinAndNewPassword(pin, password, sessionManager.getRefreshToken(), isPinEnabled())
            .map { saveSession(it, AuthenticationService.REQUEST_LOGIN_WITH_PIN_AND_NEW_PASSWORD) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * accessToken() fails with "No session" before any request when no access token is held. The
     * token returned for the new PIN replaces the session's tokens.
     */
    override fun changePin(newPin: String): Single<Boolean> =
        accessToken()
            .flatMap { authenticationService.resetPin(newPin, it, isPinEnabled()) }
            .map { saveSession(it, AuthenticationService.REQUEST_RESET_PIN) }
            .subscribeOn(requestScheduler.mainScheduler)

    /** Sets the PIN with the server and records whether it may be used to log in. */
    override fun setPinEnabled(pin: String, isPinEnabled: Boolean): Single<Boolean> =
        accessToken()
            .flatMap { authenticationService.setPin(pin, it, isPinEnabled) }
            .map { token ->
                saveSession(token, REQUEST_SET_PIN).also {
                    // These writes run only after saveSession returned. An answer without an
                    // access token throws first, so the flags stay as they were.
                    repository.putBoolean(KEY_PIN_SET, true)
                    // The enabled flag is stored as given, so a PIN set with false counts as set
                    // but cannot be used to log in (see hasPin).
                    repository.putBoolean(KEY_PIN_ENABLED, isPinEnabled)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The MAC is given only while the session manager reports the session valid. With no MAC, or
     * an invalid session, the result is empty.
     */
    override fun getSessionToken(): Single<arrow.core.Option<String>> =
        Single.fromCallable { arrow.core.Option.fromNullable(sessionMac()?.takeIf { sessionManager.isSessionValid() }) }

    /**
     * Unlike getSessionToken, this ignores whether the session is valid.
     */
    override fun getSavedMac(): Single<arrow.core.Option<String>> =
        Single.fromCallable { arrow.core.Option.fromNullable(sessionMac()) }

    /**
     * Falls back step by step. A non-blank alias wins, else the saved account's MAC, else the
     * session MAC. For example, an alias of "" with MAC "123" gives "123". With none of them the
     * Single fails.
     */
    override fun getLastUsername(): Single<String> = Single.fromCallable {
        val account = savedAccount()
        account?.alias?.takeIf { it.isNotBlank() } ?: account?.mac ?: sessionMac()
            ?: throw IllegalStateException("No saved user")
    }

    /**
     * The alias may be null, for example when only the session environment knows the MAC.
     */
    override fun getPasswordState(): Single<PasswordState> = Single.fromCallable {
        val account = savedAccount()
        val mac = account?.mac ?: sessionMac() ?: throw IllegalStateException("No saved MAC")
        PasswordState(mac, account?.alias)
    }

    /**
     * Both are read on subscription; auto login needs an enabled PIN and a held refresh token.
     */
    override fun isAutoLoginEnabled(): Single<Boolean> =
        Single.fromCallable { isPinEnabled() && isSessionActive() }

    /** Ends the session with the server; the session is dropped on this device even if that fails. */
    override fun logout(): Completable {
        // The access token is read when logout() is called, not when the Completable is
        // subscribed.
        val accessToken = sessionManager.getAccessToken()
        // With no access token there is nothing to end on the server, so only the local session is
        // dropped.
        val remote = if (accessToken.isNullOrEmpty()) {
            Completable.complete()
        } else {
            // A server error is tracked and then swallowed, so the Completable still completes and
            // endSession runs.
            authenticationService.logout(accessToken).doOnError { analytics.trackThrowable(it) }.onErrorComplete()
        }
        // endSession runs in doOnComplete, after the server call or its swallowed error.
        return remote
            .doOnComplete { endSession() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The refresh token is sent to the v3 logout, and the success value is mapped to Unit. The
     * local session ends only on a Right; a Left is returned with the session still held.
     */
    override fun logoutOAuth(): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.LogoutOAuthErrorCode>, Unit>> =
        authenticationService.logoutV3(sessionManager.getRefreshToken())
            .map { result -> result.map { } }
            .doOnSuccess { result -> if (result.isRight()) endSession() }
            .subscribeOn(requestScheduler.mainScheduler)

    /** Forgets the persisted session and the PIN, so the next start asks for the MAC again. */
    override fun clearSession() {
        // Unlike endSession, this also removes the PIN flags and two-factor status, and it leaves
        // analytics as they are.
        sessionManager.logout()
        repository.remove(KEY_PIN_SET)
        repository.remove(KEY_PIN_ENABLED)
        repository.remove(KEY_TWO_FA_STATUS)
        // Resetting the cache drops every cached answer, not only the user's.
        cache.reset()
    }

    // ---- two-factor, OTP and security settings ----

    override fun setTwoFaStatus(status: String) {
        // Overwritten by each login answer that carries a two-factor status (see saveSession);
        // clearSession removes it.
        repository.putString(KEY_TWO_FA_STATUS, status)
    }

    /** Two-factor is active for a user registered with it who has still to verify this device. */
    override fun isTwoFaActive(userTwoFaStatus: String): Boolean =
        userTwoFaStatus.equals(TWO_FA_REGISTERED, ignoreCase = true) ||
                userTwoFaStatus == UserService.USER_STATE_REGISTERED ||
                userTwoFaStatus == UserService.USER_STATE_UNVERIFIED

    /**
     * The verified state must match exactly, while "exempt" matches in any case.
     */
    override fun isTwoFaVerified(userTwoFaStatus: String): Boolean =
        userTwoFaStatus == UserService.USER_STATE_VERIFIED || userTwoFaStatus.equals(TWO_FA_EXEMPT, ignoreCase = true)

    /**
     * The authenticator prompt comes back once prompt_authenticator_frequency days have passed
     * since the user dismissed it; a frequency that is not a number never brings it back.
     */
    override fun isOtpRequired(): Boolean {
        // A dismissal time of 0 means the prompt was never dismissed, or setDismissed(false)
        // removed the time.
        val dismissedAt = repository.getLong(KEY_PROMPT_DISMISSED_AT, 0L)
        if (dismissedAt == 0L) return true
        // A missing or non-numeric frequency returns false, leaving the prompt dismissed for good.
        // Surrounding spaces are trimmed first, so " 30 " reads as 30.
        val days = promptAuthenticatorFrequency?.trim()?.toLongOrNull() ?: return false
        // For example, with a frequency of "30" and a dismissal 31 days before now, the elapsed
        // time is at least 30 days in milliseconds, so true.
        return systemTimeProvider.now() - dismissedAt >= TimeUnit.DAYS.toMillis(days)
    }

    /**
     * Dismissing stores the current time. Un-dismissing removes it, so isOtpRequired returns true
     * again.
     */
    override fun setDismissed(dismissed: Boolean): Completable = Completable.fromAction {
        if (dismissed) {
            repository.putLong(KEY_PROMPT_DISMISSED_AT, systemTimeProvider.now())
        } else {
            repository.remove(KEY_PROMPT_DISMISSED_AT)
        }
    }

    /**
     * The biometric manager's own Completable, subscribed on the main request scheduler.
     */
    override fun enableBiometric(): Completable =
        biometricStatus.enable().subscribeOn(requestScheduler.mainScheduler)

    override fun disableBiometric(): Completable =
        biometricStatus.disable().subscribeOn(requestScheduler.mainScheduler)

    /** Empty when the device can't use biometrics, else whether biometric login is on. */
    override fun observeBiometricStatus(): Single<arrow.core.Option<Boolean>> = Single.fromCallable {
        // A device that supports biometrics still gives none if isBiometricEnabled returns null.
        if (isBiometricSupported()) arrow.core.Option.fromNullable(isBiometricEnabled()) else arrow.core.None
    }

    /** A BSB (6 digits) followed by an account number of 6 to 10 digits. */
    override fun isBsbAccountValid(formattedBsbAccount: String): Boolean =
        formattedBsbAccount.filter { it.isDigit() }.length in BSB_ACCOUNT_MIN_DIGITS..BSB_ACCOUNT_MAX_DIGITS &&
                formattedBsbAccount.all { it.isDigit() || it == '-' || it == ' ' }

    /**
     * Stored as formatted, without any check here; callers can use isBsbAccountValid first.
     */
    override fun setBsbAccount(formattedBsbAccount: String) {
        repository.putString(KEY_BSB_ACCOUNT, formattedBsbAccount)
    }

    /**
     * Stored in TypedPreferences under KEY_LAYOUT_PREFERENCE; clearSession does not remove it.
     */
    override fun setLayoutPreference(layoutPreference: String) {
        repository.putString(KEY_LAYOUT_PREFERENCE, layoutPreference)
    }

    /**
     * Null until setLayoutPreference has stored a value.
     */
    override fun getLayoutPreference(): String? = repository.getStringOrNull(KEY_LAYOUT_PREFERENCE)

    /**
     * The MAC recovery request; its result is only completion or failure.
     */
    override fun forgotUsername(userName: String, dateOfBirth: String, email: String): Completable =
        authenticationService.recoverMac(userName, dateOfBirth, email).subscribeOn(requestScheduler.mainScheduler)

    /**
     * The service's answer is returned unmapped.
     */
    override fun forgotPassword(phoneNumber: String, mac: String): Single<RecoverPasswordResultDto> =
        authenticationService.forgotPassword(phoneNumber, mac).subscribeOn(requestScheduler.mainScheduler)

    /**
     * An answer without a challenge id fails the Single, so callers always get an id to pass to
     * unlockMac.
     */
    override fun generateOtpUnlockMac(phoneNumber: String, mac: String): Single<String> =
        authenticationService.generateOtpUnlockMac(phoneNumber, mac)
            .map { it.challengeId ?: throw IllegalStateException("No challenge to unlock the MAC") }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The OTP, MAC and challenge id go in this order to the service; its answer is dropped and
     * only completion matters.
     */
    override fun unlockMac(challengeId: String, mac: String, otpCode: String): Completable =
        authenticationService.unlockMac(otpCode, mac, challengeId).ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * With the common password check on, the change goes through the MFA endpoint, which checks
     * the new password against common ones.
     */
    override fun changePassword(newPassword: String, rsaToken: String): Completable {
        // A blank token given by the caller is replaced by the provider's token, or by an empty
        // string when the provider has none.
        val token = rsaToken.ifBlank { rsaRepository.getToken().orEmpty() }
        // The flag name comes from the constructor, so the feature flag is looked up on every
        // call.
        val change = if (featureFlagManager.isFeatureEnabled(commonPasswordFlagName)) {
            userService.changePasswordMFA(newPassword, token).ignoreElement()
        } else {
            // The authenticator endpoint is sent an empty string as its second argument.
            userService.changePasswordAuthenticator(newPassword, "", token)
        }
        // The key is invalidated only when the change completes; a failed change leaves the cache
        // as it was.
        return change
            .doOnComplete { cacheDependencyManager.invalidate(UserService.REQUEST_CHANGE_PASSWORD) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The new password of a customer who forgot it: nobody is logged in, so the request goes with the access token the
     * session holds, empty when there is none.
     */
    override fun setPassword(newPassword: String): Completable =
        Completable.defer { authenticationService.setForgotPassword(sessionManager.getAccessToken().orEmpty(), newPassword) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The service's answer is passed through unmapped.
     */
    override fun getAuthToken(): Single<AuthCodeRegistrationDto> =
        userService.getAuthToken().subscribeOn(requestScheduler.mainScheduler)

    // ---- the user and the profile ----

    /**
     * The user as the service answers it (cached), with the profile picture and preferred name of
     * the channel's preferences laid over it. Each user is saved to the account kept on the
     * device, which the logged-out screens read.
     */
    override fun getUser(userBusinessChannel: UserBusinessChannel?): Observable<User> {
        // With no channel given, the environment's channel is used.
        val channel = userBusinessChannel ?: macUserAccountEnvironment.businessChannel
        val isBb = channel == UserBusinessChannel.BB
        // The channel value is part of the cache key, so PB and BB users are cached apart. With no
        // channel at all the key is the bare request name.
        val key = UserService.REQUEST_GET_USER + (channel?.value ?: "")
        // Concurrent subscribers for the same key share one fetch instead of sending several
        // requests.
        val user = clusterRequest.runOnce(key) {
            // The BB channel reads the user from its own endpoint, and either answer goes through
            // UserMapper before caching.
            fetchCachedOrRemote(User::class.java, key, false, true, cacheExpiryMs, cache, analytics) {
                (if (isBb) userService.getUserBB() else userService.getUser()).map { UserMapper().map(it) }
            }
        }
        // The picture and name come from the channel's own preference types, chosen the same way
        // as the endpoint.
        val picture = if (isBb) preference<String, MboProfileImageDto>(MboProfileImageDto::class.java)
        else preference<String, ProfileImageDto>(ProfileImageDto::class.java)
        val name = if (isBb) preference<String, MboPreferredNameDto>(MboPreferredNameDto::class.java)
        else preference<String, PreferredNameDto>(PreferredNameDto::class.java)
        // combineLatest emits once all three have emitted. It emits again when any of them
        // changes, which is why observeUser can return the same stream. Each cached user is copied
        // before the merger lays the picture and name over it.
        return Observable.combineLatest(user.map { it.copy() }, picture, name, UserProfileMerger<User, Option<String?>, Option<String?>, User>())
            .doOnNext { saveUser(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The first combined emission, after the user, picture and name have each emitted once.
     */
    override fun getCurrentUser(): Single<User> = getUser().firstOrError()

    /** [getUser] already emits again when the channel's picture or preferred name changes. */
    override fun observeUser(): Observable<User> = getUser()

    /**
     * Emits a new wrapper whenever either the user or the status emits.
     */
    override fun getUserWrapper(businessChannel: UserBusinessChannel?): Observable<UserWrapper> {
        // The status is cached and deduplicated under a fixed key that, unlike the user's key,
        // does not depend on the channel.
        val status = clusterRequest.runOnce(UserService.REQUEST_GET_USER_STATUS) {
            fetchCachedOrRemote(UserStatusDto::class.java, UserService.REQUEST_GET_USER_STATUS, false, true, cacheExpiryMs, cache, analytics) {
                userService.getUserStatus()
            }
        }.doOnNext { userProperties.onRegistrationChecked(!it.isRegistrationRequired) }
        return Observable.combineLatest(getUser(businessChannel), status, UserWrapperCombiner<User, UserStatusDto, UserWrapper>())
    }

    /**
     * Shared through runOnce, so parallel callers wait on one fetch. The first value, cached or
     * remote, ends the Single.
     */
    override fun getUserProfile(): Single<UserProfile> =
        clusterRequest.runOnce(UserService.REQUEST_GET_USER_PROFILE) {
            // Mapped with UserProfileMapper before caching, so the cache holds UserProfile and not
            // the DTO.
            fetchCachedOrRemote(UserProfile::class.java, UserService.REQUEST_GET_USER_PROFILE, false, true, cacheExpiryMs, cache, analytics) {
                userService.getUserProfile().map { UserProfileMapper().map(it) }
            }
        }.firstOrError().subscribeOn(requestScheduler.mainScheduler)

    /**
     * Not run through clusterRequest, so concurrent calls with the same ids each fetch.
     */
    override fun getAccountContactDetails(sourceSystemIdList: List<Int>): Single<AccountContactDetailsList> {
        // The ids are joined in the order given: [1, 2] caches under the key plus "1,2", and [2,
        // 1] under a separate key.
        val key = UserService.REQUEST_GET_ACCOUNTS_CONTACT_DETAILS + sourceSystemIdList.joinToString(",")
        return fetchCachedOrRemote(AccountContactDetailsList::class.java, key, false, true, cacheExpiryMs, cache, analytics) {
            // The first value, cached or remote, ends the Single.
            userService.getUserProfileAccounts(sourceSystemIdList).map { AccountContactDetailsMapper().map(it) }
        }.firstOrError().subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Answers are mapped by toUserDetailsResponse and not cached.
     */
    override fun getUserDetailsByMac(query: GraphQLQueryDto): Single<UserDetailsResponse> =
        userService.getUserDetailsByMac(query).map { toUserDetailsResponse(it) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The map only widens the type to nullable; the value is unchanged.
     */
    override fun getUserInfo(macId: String): Single<UserInfoResponseDto?> =
        userService.getUserInfo(macId).map<UserInfoResponseDto?> { it }.subscribeOn(requestScheduler.mainScheduler)

    /**
     * A null RSA token falls back to the provider's token.
     */
    override fun updatePhoneNumber(
        isHomePhone: Boolean,
        newPhoneNumber: String,
        profileId: String,
        profileToken: String,
        rsaToken: String?
    ): Completable =
        userService.updatePhoneNumber(profileId, profileToken, newPhoneNumber, isHomePhone, rsaToken ?: rsaRepository.getToken())
            .ignoreElement()
            .doOnComplete { cacheDependencyManager.invalidate(UserService.REQUEST_UPDATE_USER_PHONE_NUMBER) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Every selected account is given the same email. The RSA token is sent as given, with no
     * fallback to the provider.
     */
    override fun updateEmail(
        id: String,
        token: String,
        isProfileEmail: Boolean,
        email: String,
        accountsToApply: List<AccountDetails>,
        rsaToken: String?
    ): Completable =
        userService.updateUserEmail(id, token, isProfileEmail, email, accountsToApply.map { AccountEmailDto(it.accountId, email) }, rsaToken)
            .ignoreElement()
            .doOnComplete { cacheDependencyManager.invalidate(UserService.REQUEST_UPDATE_USER_EMAIL) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * A null address is sent as null, so one address can be updated without the other.
     */
    override fun updateAddresses(
        id: String,
        token: String,
        residentialAddress: Address?,
        mailingAddress: Address?,
        accountsToApply: List<AccountDetails>,
        rsaToken: String?
    ): Completable =
        userService.updateUserAddresses(
            id, token,
            residentialAddress?.let { toAddressDto(it, ADDRESS_TYPE_RESIDENTIAL) },
            mailingAddress?.let { toAddressDto(it, ADDRESS_TYPE_MAILING) },
            accountsToApply.map { toMailingAccount(it) },
            rsaToken
        )
            .ignoreElement()
            .doOnComplete { cacheDependencyManager.invalidate(UserService.REQUEST_UPDATE_USER_ADDRESS) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Completion invalidates the KYC key, which drops the cached profile and account contact
     * details.
     */
    override fun updateKycAttributes(kycAttributesDto: KycAttributesDto): Completable =
        userService.updateKycAttributes(kycAttributesDto)
            .doOnComplete { cacheDependencyManager.invalidate(UserService.REQUEST_UPDATE_KYC_ATTRIBUTE) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The service's answer is passed through unmapped.
     */
    override fun validateEmail(validateEmailRequestDto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto> =
        userService.validateEmail(validateEmailRequestDto).subscribeOn(requestScheduler.mainScheduler)

    /** The countries offered for a phone number, from the app's raw country list. */
    override fun getCountryPhoneExtensions(): Single<CountryPhoneExtensionList> = Single.fromCallable {
        // The resource is read whole, and use closes the reader even if reading fails.
        val json = context.resources.openRawResource(R.raw.country_phone_extensions)
            .bufferedReader().use { it.readText() }
        // Parsed as an array and wrapped in the list in file order.
        CountryPhoneExtensionList(serializer.deserialize(Array<CountryPhoneExtension>::class.java, json).toList())
    }.subscribeOn(ioScheduler)

    // ---- preferences ----

    override fun setProfilePicture(encodedBitmap: String, userBusinessChannel: UserBusinessChannel?): Observable<SuccessResultDto> =
        savePreference(
            if (isBb(userBusinessChannel)) MboProfileImageDto(encodedBitmap) else ProfileImageDto(encodedBitmap),
            REQUEST_SET_PROFILE_PICTURE
        )

    /** An empty picture is no picture (User.hasProfileImage). */
    override fun removeProfilePicture(userBusinessChannel: UserBusinessChannel?): Observable<SuccessResultDto> =
        setProfilePicture("", userBusinessChannel)

    /**
     * As with the picture, the BB channel stores the name in its own preference type.
     */
    override fun setPreferredName(userName: String, userBusinessChannel: UserBusinessChannel?): Observable<SuccessResultDto> =
        savePreference(
            if (isBb(userBusinessChannel)) MboPreferredNameDto(userName) else PreferredNameDto(userName),
            REQUEST_SET_PREFERRED_NAME
        )

    /**
     * The cached value only; a missing value becomes none.
     */
    override fun getCardMessageConfig(): Single<arrow.core.Option<CardMessageConfigDto>> =
        preferencesModel.getCachedPreferenceValue<CardMessageConfigDto, CardMessageConfigWrapperDto>(CardMessageConfigWrapperDto::class.java)
            .map { arrow.core.Option.fromNullable(it.getOrNull()) }

    /**
     * No stored configuration gives an empty map, not an error.
     */
    override fun getDashboardConfigCards(): Observable<Map<String, Set<String>>> =
        preferencesModel.getPreference<Map<String, Set<String>>, DashboardConfigCardsDto>(DashboardConfigCardsDto::class.java)
            .map { it.getOrNull() ?: emptyMap() }

    /**
     * No request key is passed, so no cached answer is invalidated.
     */
    override fun setDashboardConfigCards(cardConfigs: DashboardConfigCardsDto): Observable<SuccessResultDto> =
        savePreference(cardConfigs, null)

    /**
     * Empty when nothing is stored. The map only widens the set's element type to nullable.
     */
    override fun getAccountsVisibility(): Observable<Map<String, Set<String?>>> =
        preferencesModel.getPreference<Map<String, Set<String>>, AccountsVisibilityDto>(AccountsVisibilityDto::class.java)
            .map<Map<String, Set<String?>>> { it.getOrNull() ?: emptyMap() }

    /**
     * Replaces the whole stored visibility map; no cached answer is invalidated.
     */
    override fun setAccountsVisibility(accountsVisibilityDto: AccountsVisibilityDto): Observable<SuccessResultDto> =
        savePreference(accountsVisibilityDto, null)

    /** Shows ([isRestored]) or hides the accounts, in the stored set of hidden accounts. */
    override fun restoreResources(resourceIds: List<String>, isRestored: Boolean): Completable =
        preferencesModel.getCachedPreferenceValue<Map<String, Set<String>>, AccountsVisibilityDto>(AccountsVisibilityDto::class.java)
            .flatMapCompletable { stored ->
                val visibility = AccountsVisibilityDto(stored.getOrNull() ?: emptyMap<String, Set<String>>())
                // Each id is added to or removed from the hidden set one by one, starting from the
                // cached value, or an empty map when none is cached.
                resourceIds.forEach {
                    if (isRestored) visibility.removeHiddenAccountsResourceIds(it) else visibility.addHiddenAccountsResourceIds(it)
                }
                // The whole updated map is written back as one preference.
                preferencesModel.setPreference<Map<String, Set<String>>, AccountsVisibilityDto>(visibility).ignoreElements()
            }

    /** The wealth portfolio's sort option of each asset, keyed by asset. */
    override fun getAccountNicknames(): Observable<Map<String, String>> =
        preferencesModel.getPreference<Map<String, String>, WealthPortfolioSortOptionsDto>(WealthPortfolioSortOptionsDto::class.java)
            .map { it.getOrNull() ?: emptyMap() }

    /**
     * No cache key is invalidated for this write.
     */
    override fun setPortfolioSortOptions(sortOptions: WealthPortfolioSortOptionsDto): Observable<SuccessResultDto> =
        savePreference(sortOptions, null)

    /** The account's own settings when it has some, else the settings saved for every account. */
    override fun getTransactionListSettings(resourceId: String): Observable<TransactionListSettings?> =
        preferencesModel.getPreference<TransactionListOptionsDto?, BaseTransactionListOptionsWrapperDto>(transactionListOptionsClass())
            .map<TransactionListSettings?> { toTransactionListSettings(it.getOrNull(), resourceId) }

    /**
     * Works from the cached options, so settings of other accounts saved there are kept in the
     * written wrapper.
     */
    override fun saveTransactionListSettings(settings: TransactionListSettings): Completable =
        preferencesModel.getCachedPreferenceValue<TransactionListOptionsDto?, BaseTransactionListOptionsWrapperDto>(transactionListOptionsClass())
            .flatMapCompletable { stored ->
                val options = stored.getOrNull()
                // MBO users store their settings in a separate wrapper type, matching the class
                // transactionListOptionsClass reads.
                val wrapper: BaseTransactionListOptionsWrapperDto = if (macUserAccountEnvironment.isMbo()) {
                    TransactionListSettingsUpdater.wrapMboOptions(options, settings)
                } else {
                    TransactionListSettingsUpdater.wrapOptions(options, settings)
                }
                // The merged wrapper replaces the stored preference; the emitted result is
                // ignored.
                preferencesModel.setPreference<TransactionListOptionsDto?, BaseTransactionListOptionsWrapperDto>(wrapper).ignoreElements()
            }

    // ---- helpers ----

    private fun scope(): String =
        (macUserAccountEnvironment.businessChannel ?: UserBusinessChannel.PB).toFullViewScope()

    /**
     * Falls back to the environment's channel exactly as getUser does.
     */
    private fun isBb(userBusinessChannel: UserBusinessChannel?): Boolean =
        (userBusinessChannel ?: macUserAccountEnvironment.businessChannel) == UserBusinessChannel.BB

    /** The MAC of this session's environment, else the one of the saved account. */
    private fun sessionMac(): String? =
        macUserAccountEnvironment.mac?.takeIf { it.isNotBlank() } ?: savedAccount()?.mac

    /**
     * An account id given at construction picks that account; if it is not found, or none was
     * given, the default account is used, else null.
     */
    private fun savedAccount(): UserAccount? =
        userAccountId?.let { id -> userAccountRepository.findAccount { it.id == id } }
            ?: if (userAccountRepository.hasDefaultAccount()) userAccountRepository.getDefaultAccount() else null

    /**
     * Read when the Single is subscribed; an empty or missing token fails with "No session".
     */
    private fun accessToken(): Single<String> = Single.fromCallable {
        sessionManager.getAccessToken()?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("No session")
    }

    /** Keeps the tokens of a successful login; an answer without an access token is a failure. */
    private fun saveSession(token: AuthTokenDto, request: String): Boolean {
        // An answer without an access token is a failed login. The message is the error
        // description, else the error code, else "Login failed".
        val accessToken = token.accessToken
        if (accessToken.isNullOrEmpty()) {
            throw IllegalStateException(token.errorDescription ?: token.error ?: "Login failed")
        }
        // The old refresh token is kept when the answer brings no new one.
        sessionManager.saveTokens(token.refreshToken ?: sessionManager.getRefreshToken(), accessToken, request)
        // Only a status the answer carries is stored; the previous one stays otherwise.
        token.twoFaStatus?.let { setTwoFaStatus(it) }
        return true
    }

    /**
     * A Left becomes the error of the Single, and any Right becomes true, whatever its value.
     */
    private fun <E : Throwable, T> Either<E, T>.toLoggedIn(): Single<Boolean> =
        fold({ Single.error(it) }, { Single.just(true) })

    /**
     * Used by both logout paths; unlike clearSession, it leaves the PIN flags in place.
     */
    private fun endSession() {
        sessionManager.logout()
        cache.reset()
        analytics.reset()
    }

    /**
     * Runs after a successful MAC login, so the account saved for the MAC becomes the default.
     */
    private fun saveAccountFor(mac: String, predicatePreExistingAccount: (UserAccount?, String) -> Boolean) {
        val existing = userAccountRepository.findAccount { it.mac == mac }
        // An account kept from before is reused only when the predicate accepts it with the app's
        // version. A rejected one is removed and replaced by a fresh account.
        val account = if (existing != null && predicatePreExistingAccount(existing, currentVersion())) {
            existing
        } else {
            existing?.let { userAccountRepository.removeAccount(it.id) }
            userAccountRepository.createAccount(macUserAccountEnvironment.environment)
        }
        // With no channel in the environment, PB is stored.
        val channel = macUserAccountEnvironment.businessChannel ?: UserBusinessChannel.PB
        // The account's alias is kept, or empty for a fresh account.
        userAccountRepository.updateAccountDetails(account.id, mac, account.alias.orEmpty(), channel.value)
        userAccountRepository.setDefaultAccount(account.id)
        // A MAC account is added only once per MAC. It becomes the default only when no default
        // exists yet.
        if (mBankingMacUserAccountRepository.getMacUserAccount(mac) == null) {
            mBankingMacUserAccountRepository.addMacUserAccount(
                mac,
                account.alias,
                !mBankingMacUserAccountRepository.hasDefaultMacUserAccount(),
                channel,
                emptyList()
            )
        }
        // Analytics are tagged with this MAC from now on.
        analytics.setMacId(mac)
    }

    /**
     * A missing versionName becomes an empty string.
     */
    private fun currentVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * Only the saved account is updated; with no saved account only the listener is told.
     */
    private fun saveUser(user: User) {
        savedAccount()?.let { userAccountRepository.updateUserInfo(it.id, user) }
        userProperties.onProfileStatus(user.hasProfileImage(), user.hasPreferredName())
    }

    /** The first value of a preference, or none when it can't be read, so the user still shows. */
    private fun <O, M : MicroDto<O>> preference(type: Class<M>): Observable<Option<String?>> =
        preferencesModel.getPreference<O, M>(type)
            .map<Option<String?>> { Option.of(it.getOrNull() as String?) }
            .onErrorReturnItem(None)
            .defaultIfEmpty(None)

    /**
     * Invalidates the request key after each successful write; a null key invalidates nothing.
     */
    private fun <O, M : MicroDto<O>> savePreference(micro: M, request: String?): Observable<SuccessResultDto> =
        preferencesModel.setPreference<O, M>(micro)
            .map { SuccessResultDto() }
            .doOnNext { request?.let { cacheDependencyManager.invalidate(it) } }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Both wrapper classes are cast to the base class, so one preference call serves MBO and
     * non-MBO users.
     */
    @Suppress("UNCHECKED_CAST")
    private fun transactionListOptionsClass(): Class<BaseTransactionListOptionsWrapperDto> =
        (if (macUserAccountEnvironment.isMbo()) MboTransactionListOptionsWrapperDto::class.java
        else TransactionListOptionsWrapperDto::class.java) as Class<BaseTransactionListOptionsWrapperDto>

    /**
     * An override for this resource id wins. For example, overrides [{"A", compact=true,
     * rollingBalance=null}] for "A" give Override("A", true, false).
     */
    private fun toTransactionListSettings(options: TransactionListOptionsDto?, resourceId: String): TransactionListSettings {
        val override = options?.overrides?.firstOrNull { it.resourceId == resourceId }
        return if (override != null) {
            TransactionListSettings.Override(resourceId, override.compact ?: false, override.rollingBalance ?: false)
        } else {
            // Without an override the default settings are used, and any missing value, or missing
            // options, reads as false.
            TransactionListSettings.Default(options?.default?.compact ?: false, options?.default?.rollingBalance ?: false)
        }
    }

    /**
     * hasRelatedUsersError is true whenever the answer lists any errors, even if details came back
     * as well.
     */
    private fun toUserDetailsResponse(dto: UserDetailsResponseDto): UserDetailsResponse {
        val details = dto.data?.userDetailsByMac
        // With no details, every field but the error flag is null and relatedUsers is empty.
        return UserDetailsResponse(
            mac = details?.mac?.id,
            alias = details?.mac?.alias,
            isRegistered = details?.hasBiometric,
            hasRelatedUsersError = !dto.errors.isNullOrEmpty(),
            relatedUsers = details?.relatedUsers.orEmpty().map { RelatedUsers(it.mac?.id, it.mac?.alias) }
        )
    }

    /**
     * The type is passed in, so one mapping serves both the residential and mailing address.
     */
    private fun toAddressDto(address: Address, addressType: String): AddressDto = AddressDto().apply {
        line1 = address.addressLine1
        line2 = address.addressLine2
        line3 = address.addressLine3
        postcode = address.postcode
        state = address.state
        suburb = address.suburb
        country = address.country
        type = addressType
    }

    /**
     * A facility is sent with the "Facility" contract type, any other account with "Account"; a
     * null product code or source becomes empty.
     */
    private fun toMailingAccount(account: AccountDetails): MailingAccountAddressDto =
        MailingAccountAddressDto(
            accountId = account.accountId,
            productCode = account.productCode.orEmpty(),
            source = account.source.orEmpty(),
            contractType = if (account.isFacility) CONTRACT_FACILITY else CONTRACT_ACCOUNT,
            email = account.email
        )

    /**
     * The KEY_ strings are TypedPreferences keys, and the REQUEST_ strings name cache keys this
     * class invalidates.
     */
    companion object {
        private const val KEY_PIN_SET = "user_pin_set"
        private const val KEY_PIN_ENABLED = "user_pin_enabled"
        private const val KEY_TWO_FA_STATUS = "user_two_fa_status"
        private const val KEY_PROMPT_DISMISSED_AT = "user_authenticator_prompt_dismissed_at"
        private const val KEY_BSB_ACCOUNT = "user_bsb_account"
        private const val KEY_LAYOUT_PREFERENCE = "user_layout_preference"

        private const val REQUEST_SET_PIN = "setPin"
        private const val REQUEST_SET_PROFILE_PICTURE = "setProfilePicture"
        private const val REQUEST_SET_PREFERRED_NAME = "setPreferredName"

        private const val TWO_FA_REGISTERED = "registered"
        private const val TWO_FA_EXEMPT = "exempt"

        private const val ADDRESS_TYPE_RESIDENTIAL = "RESIDENTIAL"
        private const val ADDRESS_TYPE_MAILING = "MAILING"
        private const val CONTRACT_ACCOUNT = "Account"
        private const val CONTRACT_FACILITY = "Facility"

        // A 6-digit BSB plus an account number of 6 to 10 digits gives 12 to 16 digits in all.
        private const val BSB_ACCOUNT_MIN_DIGITS = 12
        private const val BSB_ACCOUNT_MAX_DIGITS = 16
    }
}
