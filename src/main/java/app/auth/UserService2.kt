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
import fu.b_2
import fu.o_2
import fu.v_2

/**
 * Session, login, biometric and profile operations. Parameters that default to null let callers
 * leave out the business channel.
 */
interface UserService2 {
    fun setDismissed(dismissed: Boolean): b_2

    fun disableBiometric(): b_2

    fun enableBiometric(): b_2

    fun clearSession()

    fun logoutOAuth(): v_2<w3.a_2<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.LogoutOAuthErrorCode>, Unit>>

    fun verifyPin(pin: String): v_2<Boolean>

    fun isBsbAccountValid(formattedBsbAccount: String): Boolean

    fun isTwoFaActive(userTwoFaStatus: String): Boolean

    fun getCardMessageConfig(): v_2<Mp.b_2<CardMessageConfigDto>>

    /**
     * isResumingSession defaults to false here, while loginWithPin requires callers to pass it.
     */
    fun loginWithBiometric(isResumingSession: Boolean = false): v_2<Boolean>
    fun clearBiometric(): b_2
    fun getSessionToken(): v_2<Mp.b_2<String>>

    fun observeBiometricKey(): o_2<String?>

    fun saveTransactionListSettings(settings: TransactionListSettings) : b_2

    fun forgotUsername(
        userName: String,
        dateOfBirth: String,
        email: String
    ): b_2
    fun hasPin(): v_2<Boolean>
    fun getLastUsername(): v_2<String>

    fun getAccountNicknames(): o_2<Map<String, String>>
    fun getDeviceId(): String

    fun isPinEnabled(): Boolean

    fun isBiometricSupported(): Boolean

    /**
     * The emitted settings are nullable, so callers must handle a resourceId that has none.
     */
    fun getTransactionListSettings(resourceId: String): o_2<TransactionListSettings?>

    fun isBiometricEnabled(): Boolean

    fun isPinSet(): v_2<Boolean>

    fun loginWithPin(pin: String, isResumingSession: Boolean): v_2<Boolean>

    fun isSessionActive(): Boolean

    /**
     * predicatePreExistingAccount receives a nullable UserAccount, so it must handle the case
     * where no account exists. It gets currentVersion alongside the account.
     */
    fun loginWithMac(mac: String, password: String, predicatePreExistingAccount: (account: UserAccount?, currentVersion: String) -> Boolean): v_2<Boolean>

    fun getPasswordState(): v_2<PasswordState>

    /**
     * The channel defaults to null. getUserWrapper, setProfilePicture, removeProfilePicture and
     * setPreferredName take it the same way.
     */
    fun getUser(userBusinessChannel: UserBusinessChannel? = null): o_2<User>

    fun clearBiometricKey(): b_2

    /**
     * Needs an rsaToken, as updateEmail, updateAddresses and changePassword also do.
     */
    fun updatePhoneNumber(
        isHomePhone: Boolean,
        newPhoneNumber: String,
        profileId: String,
        profileToken: String,
        rsaToken: String?
    ): b_2

    fun setTwoFaStatus(status: String)

    fun observeBiometricStatus(): v_2<Mp.b_2<Boolean>>

    fun isBiometricSet(): Boolean

    fun updateEmail(
        id: String,
        token: String,
        isProfileEmail: Boolean,
        email: String,
        accountsToApply: List<AccountDetails>,
        rsaToken: String?
    ): b_2

    fun changePassword(newPassword: String, rsaToken: String): b_2

    fun isOtpRequired(): Boolean

    fun setLayoutPreference(layoutPreference: String)

    /** The task centre layout saved by [setLayoutPreference], or null when none was saved. */
    fun getLayoutPreference(): String?

    fun getUserWrapper(businessChannel: UserBusinessChannel? = null): o_2<UserWrapper>

    fun isBiometricLoginAllowed(): Boolean
    fun canLoginWithBiometric(): Boolean

    fun getCurrentUser(): v_2<User>

    /** The user, and again each time it changes (a new picture or preferred name). */
    fun observeUser(): o_2<User>

    fun updateAddresses(id: String, token: String, residentialAddress: Address?, mailingAddress: Address?, accountsToApply: List<AccountDetails>, rsaToken: String?): b_2

    fun isAutoLoginEnabled(): v_2<Boolean>

    fun getAccountContactDetails(sourceSystemIdList: List<Int>): v_2<AccountContactDetailsList>

    fun setProfilePicture(encodedBitmap: String, userBusinessChannel: UserBusinessChannel? = null): o_2<SuccessResultDto>

    fun forgotPassword(phoneNumber: String, mac: String): v_2<RecoverPasswordResultDto>

    fun setDashboardConfigCards(cardConfigs: DashboardConfigCardsDto): o_2<SuccessResultDto>

    fun generateOtpUnlockMac(phoneNumber: String, mac: String): v_2<String>

    /**
     * The values are sets of nullable strings, unlike getDashboardConfigCards, whose sets cannot
     * hold null.
     */
    fun getAccountsVisibility(): o_2<Map<String, Set<String?>>>

    /**
     * The result type is nullable, so callers must handle getting no token.
     */
    fun getAuthToken(): v_2<AuthCodeRegistrationDto>

    fun getDashboardConfigCards(): o_2<Map<String, Set<String>>>
    fun getUserDetailsByMac(query: GraphQLQueryDto): v_2<UserDetailsResponse>

    /**
     * The response type is nullable, so a lookup by macId can give no info.
     */
    fun getUserInfo(macId: String): v_2<UserInfoResponseDto?>

    fun getUserProfile(): v_2<UserProfile>

    fun getSavedMac(): v_2<Mp.b_2<String>>

    fun getSessionId(): String
    fun removeProfilePicture(userBusinessChannel: UserBusinessChannel? = null): o_2<SuccessResultDto>

    fun checkPinPassword(pin: String, password: String): v_2<Boolean>

    fun getCountryPhoneExtensions(): v_2<CountryPhoneExtensionList>

    fun logout(): b_2

    fun resetSecurity(): b_2

    fun setPreferredName(userName: String, userBusinessChannel: UserBusinessChannel? = null): o_2<SuccessResultDto>
    fun restoreResources(resourceIds: List<String>, isRestored: Boolean): b_2
    fun setBsbAccount(formattedBsbAccount: String)

    fun setPortfolioSortOptions(sortOptions: WealthPortfolioSortOptionsDto): o_2<SuccessResultDto>
    fun reset()
    /**
     * Takes the PIN together with the flag, whichever way the flag is set.
     */
    fun setPinEnabled(pin: String, isPinEnabled: Boolean): v_2<Boolean>

    fun isTwoFaVerified(userTwoFaStatus: String): Boolean

    fun unlockMac(
        challengeId: String,
        mac: String,
        otpCode: String
    ): b_2

    fun updateKycAttributes(kycAttributesDto: KycAttributesDto): b_2

    fun validateEmail(
        validateEmailRequestDto: ValidateEmailRequestDto,
    ): v_2<ValidateEmailResponseDto>

    fun changePin(newPin: String): v_2<Boolean>

    fun setPassword(newPassword: String): b_2

    fun setAccountsVisibility(accountsVisibilityDto: AccountsVisibilityDto): o_2<SuccessResultDto>

    fun isPinLocked(): Boolean

    /**
     * The empty companion gives a receiver for companion extension members.
     */
    companion object
}
