/*
 * Wraps two remote APIs, the inherited ChannelServicesAPI and the ApigeeAPI held here, as RxJava
 * Single and Completable calls for password changes, user details, profile, status and contact
 * updates. Each method builds or forwards a request and passes the stream to snitchToAnalytics
 * with an event name. Most also unwrap the response, either with toDataOrThrowable or with a map
 * on data. The phone, email and address updates, like changePasswordMFA, send an optional RSA
 * token and the session id read from SessionIdProvider at call time. No state is kept between
 * calls except the injected APIs.
 */
package com.valrevan.service.api.user

import analytics2.Analytics

import app.analytics5.MeltaTecSdk as SessionIdProvider

import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.ntb.model.toDataOrThrowable
import com.valrevan.service.api.user.model.AuthCodeRegistrationDto
import com.valrevan.service.api.user.model.ChangePasswordAuthenticatorDto
import com.valrevan.service.api.user.model.ChangePasswordDto
import com.valrevan.service.api.user.model.ChangePasswordResponseDto
import com.valrevan.service.api.user.model.UpdatePhoneNumberDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserDto
import com.valrevan.service.api.user.model.UserInfoResponseDto
import com.valrevan.service.api.user.model.UserStatusDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import com.valrevan.service.api.user.model.profile.AccountEmailDto
import com.valrevan.service.api.user.model.profile.AddressDto
import com.valrevan.service.api.user.model.profile.AddressDtoWrapper
import com.valrevan.service.api.user.model.profile.ContactDetailsListDto
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import com.valrevan.service.api.user.model.profile.MailingAccountAddressDto
import com.valrevan.service.api.user.model.profile.UpdateAddressesDto
import com.valrevan.service.api.user.model.profile.UpdateEmailDto
import com.valrevan.service.api.user.model.profile.UserProfileDto

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body

/**
 * The class is open and apigeeAPI is protected, so subclasses can override methods and reach the
 * Apigee client; channelServicesAPI is passed to the base class and used here as an inherited
 * member.
 */
open class UserServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    protected val apigeeAPI: ApigeeAPI,
    analytics: Analytics
) : BaseChannelService(channelServicesAPI, analytics), UserService {

    /**
     * Builds a new MacServiceThrowable from the given one through its one-argument constructor.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable =
        MacServiceThrowable(macServiceThrowableOld)

    /**
     * The !! throws a NullPointerException at call time, before any stream exists, if apigeeAPI
     * returns null. All four password methods report under the same event name, changePassword.
     */
    override fun changePassword(newPassword: String) =
        apigeeAPI.changePassword(ChangePasswordDto(newPassword))!!.snitchToAnalytics("changePassword")

    override fun changePasswordV4(newPassword: String): Completable = apigeeAPI.changePasswordV4(ChangePasswordDto(newPassword))!!.snitchToAnalytics("changePassword")

    override fun changePasswordAuthenticator(newPassword: String, otpCode: String, rsaToken: String?) =
        apigeeAPI.changePasswordAuthenticator(rsaToken, ChangePasswordAuthenticatorDto(newPassword, otpCode))!!
            .snitchToAnalytics("changePassword")

    /**
     * This password variant has no !!, and it unwraps the response with toDataOrThrowable after
     * the analytics step.
     */
    override fun changePasswordMFA(
        newPassword: String,
        rsaToken: String?
    ): Single<ChangePasswordResponseDto> = apigeeAPI.changePasswordMFA(rsaToken, SessionIdProvider.getSessionId(), ChangePasswordDto(newPassword))
        .snitchToAnalytics("changePassword").toDataOrThrowable()

    /**
     * Inside map, a response with null data throws, so the Single fails with a
     * NullPointerException and never emits null.
     */
    override fun getUser(): Single<UserDto> = channelServicesAPI
            .userDetails
            .map { it.data!! }
            .snitchToAnalytics("getUser")

    override fun getUserBB(): Single<UserDto> = channelServicesAPI.userDetailsForBB.map { it.data!! }.snitchToAnalytics("getUserBB")

    /**
     * The query is forwarded unchanged and the raw response is returned without unwrapping.
     */
    override fun getUserDetailsByMac(@Body query: GraphQLQueryDto): Single<UserDetailsResponseDto> = apigeeAPI.getUserDetailsByMac(query)
        .snitchToAnalytics("getUserDetails")

    /**
     * Here the unwrap runs before snitchToAnalytics, the reverse of the order in getUserProfile's
     * sibling calls such as changePasswordMFA.
     */
    override fun getUserInfo(macId: String): Single<UserInfoResponseDto> = apigeeAPI.getUserInfo(
        macId
    ).toDataOrThrowable().snitchToAnalytics("getUserInfo")

    override fun getUserProfile(): Single<UserProfileDto> = channelServicesAPI
            .userProfile
            .toDataOrThrowable()
            .snitchToAnalytics("getUserProfile")

    /**
     * This is the only method that returns the API stream as is, with no analytics step and no
     * unwrapping.
     */
    override fun getAuthToken(): Single<AuthCodeRegistrationDto> = channelServicesAPI
            .authToken

    override fun validateEmail(validateEmailRequestDto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto> =
        apigeeAPI.validateEmail(validateEmailRequestDto)
            .snitchToAnalytics("validateEmail")

    /**
     * The API takes pageSize first and the list second. A null data field yields an empty
     * ContactDetailsListDto, so the caller gets an empty result instead of an error.
     */
    override fun getUserProfileAccounts(sourceSystemIdList: List<Int>, pageSize: Int?): Single<ContactDetailsListDto> =
        channelServicesAPI.getUserProfileAccounts(pageSize, sourceSystemIdList)
            .snitchToAnalytics("getAccountsContactDetails")
            .map { it.data ?: ContactDetailsListDto() }

    override fun getUserStatus(): Single<UserStatusDto> = channelServicesAPI.userStatus.toDataOrThrowable().snitchToAnalytics("getUserStatus")

    override fun updateKycAttributes(kycAttributesDto: KycAttributesDto): Completable =
        channelServicesAPI.updateKYCAttributes(kycAttributesDto).snitchToAnalytics("updateKycAttributes")

    override fun updatePhoneNumber(
        id: String,
        token: String,
        updatedPhoneNumber: String,
        isHomePhoneNumber: Boolean,
        rsaToken: String?
    ): Single<MfaChallengeRequiredDto> {
        val phoneDto = UpdatePhoneNumberDto()
        phoneDto.id = id
        phoneDto.token = token
        // Exactly one phone field is set. For example, isHomePhoneNumber = false puts the number
        // in workPhone and leaves homePhone at the DTO default.
        if (isHomePhoneNumber) phoneDto.homePhone = updatedPhoneNumber else phoneDto.workPhone = updatedPhoneNumber

        return channelServicesAPI.updateUserPhoneNumber(rsaToken, SessionIdProvider.getSessionId(), phoneDto)
            .snitchToAnalytics("updateUserPhoneNumber")
            .toDataOrThrowable()
    }

    override fun updateUserEmail(
        id: String,
        token: String,
        isProfileEmail: Boolean,
        email: String,
        accountsToApplyEmail: List<AccountEmailDto>,
        rsaToken: String?
    ): Single<MfaChallengeRequiredDto> {
        val param = UpdateEmailDto()
        param.id = id
        param.token = token
        // An empty list leaves accountEmails at the DTO default instead of sending an empty list.
        if (accountsToApplyEmail.isNotEmpty()) {
            param.accountEmails = accountsToApplyEmail
        }
        // When isProfileEmail is false the email argument is ignored, so the request can carry
        // only account emails.
        if (isProfileEmail) param.email = email

        return channelServicesAPI.updateUserEmail(rsaToken, SessionIdProvider.getSessionId(), param)
            .snitchToAnalytics("updateUserEmail").toDataOrThrowable()
    }

    override fun updateUserAddresses(
        id: String,
        token: String,
        residentialAddress: AddressDto?,
        mailingAddresses: AddressDto?,
        accountsToApplyMailingAddress: List<MailingAccountAddressDto>,
        rsaToken: String?
    ): Single<MfaChallengeRequiredDto> {
        // The check returns Single.error rather than throwing, so the caller gets the failure
        // through the stream and no request is sent. The call goes ahead if either address is
        // present.
        if (residentialAddress == null && mailingAddresses == null) {
            return Single.error(IllegalArgumentException("residentialAddress and mailingAddresses can not be null at the same time"))
        }
        val param = UpdateAddressesDto()
        param.id = id
        param.token = token
        // The account list is sent only together with a mailing address. If mailingAddresses is
        // null, the list is dropped even when it is not empty.
        mailingAddresses?.let {
            param.mailingAccountList = accountsToApplyMailingAddress
            param.mailingAddress = AddressDtoWrapper().apply { address = it }
        }
        residentialAddress?.let {
            param.residentialAddress = AddressDtoWrapper().apply { address = it }
        }

        return channelServicesAPI.updateUserAddress(rsaToken, SessionIdProvider.getSessionId(), param)
            .snitchToAnalytics("updateUserAddress").toDataOrThrowable()
    }

    // True when the id ends with eight digits.
    fun matchMacId(id: String): Boolean {
        // Only the end of the string is anchored, so any prefix passes. For example, "AB12345678"
        // and "123456789" both match, while "1234567X" does not. The regex is compiled again on
        // each call.
        return Regex("\\d{8}$").containsMatchIn(id)
    }
}
