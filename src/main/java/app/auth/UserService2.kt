/*
 * Declares the account and authentication contract: login and logout by PIN, biometric or MAC and
 * password, biometric and PIN settings, profile and contact updates, dashboard and account
 * preferences, and password and username recovery. Results come back as RxJava types: Completable
 * for actions that only finish or fail, Single for one answer and Observable for values that can
 * be emitted more than once. A few checks return plain values synchronously. logoutOAuth reports
 * failure through Arrow's Either, and some absent values use Option while others use nullable
 * types. UserServiceBase supplies the biometric and reset members and leaves the rest to
 * subclasses.
 */
package app.auth

import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AccountContactDetailsList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserDetailsResponse
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.UserWrapper
import au.com.valrevan.repository.useraccount.model.UserAccount
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.authentication.model.RecoverPasswordResultDto
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.model.AccountsVisibilityDto
import com.valrevan.service.api.preference.model.CardMessageConfigDto
import com.valrevan.service.api.preference.model.DashboardConfigCardsDto
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.UserInfoResponseDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import arrow.core.Either
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import arrow.core.Option

interface UserService2 {
    fun setDismissed(dismissed: Boolean): Completable

    fun disableBiometric(): Completable

    fun enableBiometric(): Completable

    fun clearSession()

    /**
     * Left carries an OAuthServiceError tagged with a LogoutOAuthErrorCode, and Right carries Unit
     * on the success path.
     */
    fun logoutOAuth(): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.LogoutOAuthErrorCode>, Unit>>

    fun verifyPin(pin: String): Single<Boolean>

    fun isBsbAccountValid(formattedBsbAccount: String): Boolean

    fun isTwoFaActive(userTwoFaStatus: String): Boolean

    /**
     * An absent card message config comes back as an Option rather than as a null value.
     */
    fun getCardMessageConfig(): Single<Option<CardMessageConfigDto>>

    /**
     * isResumingSession defaults to false when omitted; loginWithPin has the same flag with no
     * default, so every PIN caller must pass it.
     */
    fun loginWithBiometric(isResumingSession: Boolean = false): Single<Boolean>
    fun clearBiometric(): Completable
    /**
     * A missing token is expressed through Option rather than a nullable String.
     */
    fun getSessionToken(): Single<Option<String>>

    fun observeBiometricKey(): Observable<String?>

    fun saveTransactionListSettings(settings: TransactionListSettings) : Completable

    fun forgotUsername(
        userName: String,
        dateOfBirth: String,
        email: String
    ): Completable
    fun hasPin(): Single<Boolean>
    fun getLastUsername(): Single<String>

    fun getAccountNicknames(): Observable<Map<String, String>>
    fun getDeviceId(): String

    fun isPinEnabled(): Boolean

    fun isBiometricSupported(): Boolean

    /**
     * Settings are looked up by resource id; the nullable element type lets a resource be reported
     * as having none, and saveTransactionListSettings is the matching writer.
     */
    fun getTransactionListSettings(resourceId: String): Observable<TransactionListSettings?>

    fun isBiometricEnabled(): Boolean

    fun isPinSet(): Single<Boolean>

    fun loginWithPin(pin: String, isResumingSession: Boolean): Single<Boolean>

    fun isSessionActive(): Boolean

    /**
     * Besides the MAC and password, callers pass a predicate over a possibly null UserAccount and
     * a current version string; the login answers with one Boolean.
     */
    fun loginWithMac(mac: String, password: String, predicatePreExistingAccount: (account: UserAccount?, currentVersion: String) -> Boolean): Single<Boolean>

    fun getPasswordState(): Single<PasswordState>

    /**
     * The channel defaults to null here, and getUserWrapper, setProfilePicture,
     * removeProfilePicture and setPreferredName accept the same optional channel.
     */
    fun getUser(userBusinessChannel: UserBusinessChannel? = null): Observable<User>

    fun clearBiometricKey(): Completable

    /**
     * rsaToken is nullable here and in updateEmail and updateAddresses, while changePassword
     * requires a non-null one.
     */
    fun updatePhoneNumber(
        isHomePhone: Boolean,
        newPhoneNumber: String,
        profileId: String,
        profileToken: String,
        rsaToken: String?
    ): Completable

    fun setTwoFaStatus(status: String)

    fun observeBiometricStatus(): Single<Option<Boolean>>

    fun isBiometricSet(): Boolean

    fun updateEmail(
        id: String,
        token: String,
        isProfileEmail: Boolean,
        email: String,
        accountsToApply: List<AccountDetails>,
        rsaToken: String?
    ): Completable

    fun changePassword(newPassword: String, rsaToken: String): Completable

    fun isOtpRequired(): Boolean

    fun setLayoutPreference(layoutPreference: String)

    /** The task centre layout saved by [setLayoutPreference], or null when none was saved. */
    fun getLayoutPreference(): String?

    fun getUserWrapper(businessChannel: UserBusinessChannel? = null): Observable<UserWrapper>

    fun isBiometricLoginAllowed(): Boolean
    fun canLoginWithBiometric(): Boolean

    fun getCurrentUser(): Single<User>

    /** The user, and again each time it changes (a new picture or preferred name). */
    fun observeUser(): Observable<User>

    /**
     * Either address may be passed as null, and accountsToApply names the accounts the change
     * covers.
     */
    fun updateAddresses(id: String, token: String, residentialAddress: Address?, mailingAddress: Address?, accountsToApply: List<AccountDetails>, rsaToken: String?): Completable

    fun isAutoLoginEnabled(): Single<Boolean>

    fun getAccountContactDetails(sourceSystemIdList: List<Int>): Single<AccountContactDetailsList>

    /**
     * The picture travels as an encoded String, and like the other preference writers the result
     * is an Observable of SuccessResultDto rather than a Completable.
     */
    fun setProfilePicture(encodedBitmap: String, userBusinessChannel: UserBusinessChannel? = null): Observable<SuccessResultDto>

    fun forgotPassword(phoneNumber: String, mac: String): Single<RecoverPasswordResultDto>

    fun setDashboardConfigCards(cardConfigs: DashboardConfigCardsDto): Observable<SuccessResultDto>

    fun generateOtpUnlockMac(phoneNumber: String, mac: String): Single<String>

    /**
     * Sets in this map may hold null elements, unlike getDashboardConfigCards, whose sets hold
     * only non-null strings.
     */
    fun getAccountsVisibility(): Observable<Map<String, Set<String?>>>

    fun getAuthToken(): Single<AuthCodeRegistrationDto>

    fun getDashboardConfigCards(): Observable<Map<String, Set<String>>>
    fun getUserDetailsByMac(query: GraphQLQueryDto): Single<UserDetailsResponse>

    fun getUserInfo(macId: String): Single<UserInfoResponseDto?>

    fun getUserProfile(): Single<UserProfile>

    fun getSavedMac(): Single<Option<String>>

    fun getSessionId(): String
    fun removeProfilePicture(userBusinessChannel: UserBusinessChannel? = null): Observable<SuccessResultDto>

    fun checkPinPassword(pin: String, password: String): Single<Boolean>

    fun getCountryPhoneExtensions(): Single<CountryPhoneExtensionList>

    fun logout(): Completable

    fun resetSecurity(): Completable

    fun setPreferredName(userName: String, userBusinessChannel: UserBusinessChannel? = null): Observable<SuccessResultDto>
    fun restoreResources(resourceIds: List<String>, isRestored: Boolean): Completable
    fun setBsbAccount(formattedBsbAccount: String)

    fun setPortfolioSortOptions(sortOptions: WealthPortfolioSortOptionsDto): Observable<SuccessResultDto>
    fun reset()
    /**
     * The PIN is passed together with the new enabled flag, and the outcome is a single Boolean.
     */
    fun setPinEnabled(pin: String, isPinEnabled: Boolean): Single<Boolean>

    fun isTwoFaVerified(userTwoFaStatus: String): Boolean

    fun unlockMac(
        challengeId: String,
        mac: String,
        otpCode: String
    ): Completable

    fun updateKycAttributes(kycAttributesDto: KycAttributesDto): Completable

    fun validateEmail(
        validateEmailRequestDto: ValidateEmailRequestDto,
    ): Single<ValidateEmailResponseDto>

    fun changePin(newPin: String): Single<Boolean>

    fun setPassword(newPassword: String): Completable

    fun setAccountsVisibility(accountsVisibilityDto: AccountsVisibilityDto): Observable<SuccessResultDto>

    fun isPinLocked(): Boolean

    /**
     * An empty companion object lets extension members be declared on UserService2.Companion.
     */
    companion object
}
