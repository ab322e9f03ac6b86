/*
 * Declares the RxJava contract for user account calls: Completable methods report only success or
 * failure, while Single methods deliver one response object. Reads cover the user, the profile,
 * the status, contact details and info by id. Writes cover password changes, KYC attributes, and
 * address, email and phone updates, the last three emitting an MfaChallengeRequiredDto. The
 * companion defines only string constants: request names and user-state labels.
 */
package com.valrevan.service.api.user

import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.ChangePasswordResponseDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserDto
import com.valrevan.service.api.user.model.UserInfoResponseDto
import com.valrevan.service.api.user.model.UserStatusDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import com.valrevan.service.api.user.model.profile.AccountEmailDto
import com.valrevan.service.api.user.model.profile.AddressDto
import com.valrevan.service.api.user.model.profile.ContactDetailsListDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import com.valrevan.service.api.user.model.profile.MailingAccountAddressDto
import com.valrevan.service.api.user.model.profile.UserProfileDto

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body

interface UserService : ValrevanService {

    companion object {

        const val REQUEST_CHANGE_PASSWORD = "changePassword"

        const val REQUEST_GET_ACCOUNTS_CONTACT_DETAILS = "getAccountsContactDetails"

        const val REQUEST_GET_USER = "getUser"

        const val REQUEST_GET_USER_DETAILS = "getUserDetails"

        const val REQUEST_GET_USER_PROFILE = "getUserProfile"

        const val REQUEST_GET_USER_BB = "getUserBB"

        const val REQUEST_GET_USER_STATUS = "getUserStatus"

        const val REQUEST_UPDATE_KYC_ATTRIBUTE = "updateKycAttributes"

        const val REQUEST_UPDATE_USER_ADDRESS = "updateUserAddress"

        const val REQUEST_UPDATE_USER_EMAIL = "updateUserEmail"

        const val REQUEST_UPDATE_USER_PHONE_NUMBER = "updateUserPhoneNumber"

        /**
         * Holds the same string as REQUEST_GET_USER_DETAILS, so any lookup keyed by this value
         * cannot tell the two names apart.
         */
        const val REQUEST_USER_DETAILS = "getUserDetails"

        const val REQUEST_USER_INFO = "getUserInfo"

        const val REQUEST_VALIDATE_EMAIL = "validateEmail"

        const val USER_STATE_NOT_REGISTERED = "NOT_REGISTERED"

        const val USER_STATE_REGISTERED = "REGISTERED"

        const val USER_STATE_UNKNOWN = "UNKNOWN"

        const val USER_STATE_UNVERIFIED = "UNVERIFIED"

        const val USER_STATE_VERIFIED = "VERIFIED"
    }

    fun changePassword(newPassword: String): Completable

    /**
     * Takes a one-time code alongside the new password, while the rsaToken may be null.
     */
    fun changePasswordAuthenticator(newPassword: String, otpCode: String, rsaToken: String?): Completable

    /**
     * Unlike the Completable variants, this emits a response object, so callers can inspect the
     * outcome of the change.
     */
    fun changePasswordMFA(newPassword: String, rsaToken: String?): Single<ChangePasswordResponseDto>

    fun changePasswordV4(newPassword: String): Completable

    fun getUser(): Single<UserDto>

    fun getUserBB(): Single<UserDto>

    fun getUserProfile() : Single<UserProfileDto>

    /**
     * Overrides cannot redeclare a Kotlin default, so callers that omit pageSize pass 200; an
     * explicit null is also allowed.
     */
    fun getUserProfileAccounts(sourceSystemIdList: List<Int>, pageSize: Int? = 200): Single<ContactDetailsListDto>

    fun getUserDetailsByMac(@Body query: GraphQLQueryDto): Single<UserDetailsResponseDto>

    fun getUserInfo(macId: String): Single<UserInfoResponseDto>

    fun getUserStatus(): Single<UserStatusDto>

    fun updateKycAttributes(kycAttributesDto: KycAttributesDto): Completable

    /**
     * Either address may be null, but the list of accounts to receive the mailing address must be
     * non-null.
     */
    fun updateUserAddresses(id: String, token: String, residentialAddress: AddressDto?,
                            mailingAddresses: AddressDto?,
                            accountsToApplyMailingAddress: List<MailingAccountAddressDto>,
                            rsaToken: String?): Single<MfaChallengeRequiredDto>

    fun updateUserEmail(id: String, token: String, isProfileEmail: Boolean, email: String,
                            accountsToApplyEmail: List<AccountEmailDto>,
                            rsaToken: String?): Single<MfaChallengeRequiredDto>

    /**
     * Uses the same id, token and nullable rsaToken shape as the other profile updates and emits
     * the same result type.
     */
    fun updatePhoneNumber(id: String, token: String, updatedPhoneNumber: String,
                            isHomePhoneNumber: Boolean, rsaToken: String?): Single<MfaChallengeRequiredDto>

    fun validateEmail(validateEmailRequestDto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto>

    fun getAuthToken(): Single<AuthCodeRegistrationDto>
}
