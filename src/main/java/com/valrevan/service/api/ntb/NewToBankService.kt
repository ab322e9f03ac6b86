/*
 * Declares the asynchronous contract for a new-to-bank onboarding flow: username and password
 * checks, SMS one-time codes, party verification and matching, session and token calls, and
 * creating, updating and submitting applications for general, offset, term-deposit and business
 * products. Every call returns an RxJava Single, which delivers one value or an error, or a
 * Completable, which signals only completion or error. Some results are wrapped as
 * Single<Option<…>>, so a successful call can still carry no value. The companion object holds
 * string request keys, one per operation, whose values are mostly the operation names.
 */
package com.valrevan.service.api.ntb

import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDataDto
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto
import com.valrevan.service.api.bos.model.BosSKYCSearchResponseDto
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto
import com.valrevan.service.api.bos.model.ReferenceDataResponseDto
import com.valrevan.service.api.bos.model.SkycIdDetailsDto
import com.valrevan.service.api.ntb.model.AddJointApplicantDto
import com.valrevan.service.api.ntb.model.CheckPasswordResponseDto
import com.valrevan.service.api.ntb.model.CheckUsernameResponseDto
import com.valrevan.service.api.ntb.model.DeleteApplicantDto
import com.valrevan.service.api.ntb.model.MatchPartyResponseDto
import com.valrevan.service.api.ntb.model.NtbApplicationListResponseDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbAuthCodeResponseDto
import com.valrevan.service.api.ntb.model.NtbAuthorizationDto
import com.valrevan.service.api.ntb.model.NtbCreateApplicationReqeustDto
import com.valrevan.service.api.ntb.model.NtbPartyDto
import com.valrevan.service.api.ntb.model.NtbPartyReadinessDto
import com.valrevan.service.api.ntb.model.NtbPersonalInfoDto
import com.valrevan.service.api.ntb.model.NtbRegisterPartyResponseDto
import com.valrevan.service.api.ntb.model.NtbSubmitApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbTokenResponseDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbUserReadinessDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto.OpenAccountResponseDto
import com.valrevan.service.api.ntb.model.SendOtpSmsResponseDto
import com.valrevan.service.api.ntb.model.VerifyPartyResponseDto
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offset.model.EligibleAccountsDto
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDto
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.SubmitTDApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDCreateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto
import io.reactivex.Completable
import io.reactivex.Single
import arrow.core.Option

interface NewToBankService {

    fun checkUsername(username: String): Single<CheckUsernameResponseDto>

    fun checkPassword(password: String): Single<CheckPasswordResponseDto>

    /**
     * The Option inside the Single separates two outcomes: None arrives as a successful emission
     * with no value, distinct from an error. Callers must handle both paths.
     */
    fun verifyApplication(
        firstName: String,
        lastName: String
    ): Single<Option<NtbAuthCodeResponseDto>>

    /**
     * Takes the same mobile argument as sendOtpSms below but yields a raw String rather than a
     * response DTO, so the two cannot be swapped without changing the caller's handling.
     */
    fun getOtpSms(
        mobile: String
    ): Single<String>

    fun sendOtpSms(
        mobile: String
    ): Single<SendOtpSmsResponseDto>

    /**
     * All three strings are required and non-null. As with verifyApplication, an empty Option is a
     * success without a code, not a failure.
     */
    fun validateOtp(
        mobile: String,
        challengeId: String,
        otpCode: String
    ): Single<Option<NtbAuthCodeResponseDto>>

    fun verifyParty(
        ntbPartyDto: NtbPartyDto
    ): Single<VerifyPartyResponseDto>

    /**
     * Credentials go in as plain strings. An empty Option means the call completed without
     * producing an authorization.
     */
    fun createNtbSession(
        username: String,
        password: String
    ): Single<Option<NtbAuthorizationDto>>

    /**
     * Returns NtbTokenResponseDto, the same type as refreshToken and upliftToken, so one
     * token-handling path can serve all three calls.
     */
    fun joinInvitation(invitationCode: String): Single<NtbTokenResponseDto>

    fun submitNtbApplication(
        applicationId: String,
    ): Single<NtbSubmitApplicationResponseDto>


    fun getProductOffersV3(): Single<ProductOfferListDtoWrapper>

    fun getProductOffersEligibilityV3(): Single<ProductOfferListDtoWrapper>
    fun getProductOffersV2(): Single<ProductOfferListDtoWrapper>

    fun getProductOffersEligibilityV2(): Single<ProductOfferListDtoWrapper>

    fun createApplication(
        application: NtbCreateApplicationReqeustDto,
    ): Single<NtbApplicationResponseDto>

    /**
     * updateEvStatus defaults to false. Callers that omit it through this interface always send
     * false, and overriding implementations inherit that default because Kotlin forbids
     * redeclaring it.
     */
    fun updateApplication(
        applicationId: String,
        application: NtbUpdateApplicationRequestDto,
        updateEvStatus: Boolean = false
    ): Single<NtbUpdateApplicationResponseDto>

    /**
     * Fetch NTB applications of registered user
     * */
    fun getApplications(): Single<NtbApplicationListResponseDto>

    /**
     * Fetch application based on application Id
     * */
    fun getApplication(applicationId: String): Single<NtbApplicationResponseDto>

    /**
     * Register new user entity for validate NTB session
     * */
    fun registerParty(ntbPartyDto: NtbPartyDto): Single<NtbRegisterPartyResponseDto>

    /**
     * As a Completable it returns no body. Success is only the completion signal, so a caller
     * needing the updated applicant list must fetch the application again.
     */
    fun addJointApplicant(applicationId: String, jointType: String, addJointApplicantDto: AddJointApplicantDto):Completable

    /**
     * Unlike addJointApplicant, removal emits a DeleteApplicantDto, so the two calls need
     * different subscription handling.
     */
    fun deleteJointApplicant(applicationId: String, applicantId: String):Single<DeleteApplicantDto>

    fun getPartyReadiness(ntbPartyDto: NtbPartyDto): Single<NtbPartyReadinessDto>

    /**
     * isJoint is a three-state flag: null when omitted, or explicit true or false. Implementations
     * cannot treat null as false without making the omitted case identical to an explicit false.
     */
    fun matchParty(
        ntbPersonalInfoDto : NtbPersonalInfoDto,
        isJoint: Boolean? = null
    ): Single<MatchPartyResponseDto>

    /**
     * resourceId may be null but productId may not, so a product is always required while the
     * resource is optional.
     */
    fun getJointAccountHoldersV2(
        resourceId: String?,
        productId: String,
    ): Single<EligibleJointAccountHoldersDto>

    fun getUserReadiness(): Single<NtbUserReadinessDto>

    /**
     * Takes the same NtbUpdateApplicationRequestDto as updateApplication but without an
     * applicationId, and yields the nested OpenAccountResponseDto type.
     */
    fun openApplicationV2(
        application: NtbUpdateApplicationRequestDto,
    ): Single<OpenAccountResponseDto>

    fun getOffsetApplication(applicationId: String): Single<OpeningAccountApplicationResponseDto>

    fun patchOffsetApplication(applicationId: String, payload: OffsetApplicationRequestPayloadDto): Single<OpeningAccountApplicationResponseDto>

    fun submitApplication(applicationId: String): Single<OffsetSubmitApplicationResponseDto>

    /**
     * Both this call and upliftToken take one required string and emit the same token DTO. Which
     * string is sent decides which flow runs.
     */
    fun refreshToken(
        refreshToken: String,
    ): Single<NtbTokenResponseDto>

    fun upliftToken(
        authCode: String,
    ): Single<NtbTokenResponseDto>

    fun getEligibleAccounts(
        productId: String
    ): Single<EligibleAccountsDto>

    /**
     * customHeaderValue is a separate required string with no default, so every caller must supply
     * it alongside productId.
     */
    fun getTermDepositProduct(productId: String, customHeaderValue: String): Single<TermDepositProductResponseDto>

    fun createTDApplication(application: TDCreateApplicationRequestDto): Single<TDApplicationResponseDto>

    /**
     * The term-deposit operations use their own request and response DTOs, separate from the
     * general NTB application types, so the two families cannot share payloads.
     */
    fun updateTDApplication(applicationId: String, application: TDUpdateApplicationRequestDto): Single<TDApplicationResponseDto>

    fun getTDApplication(applicationId: String): Single<TDApplicationResponseDto>

    fun submitTDApplication(applicationId: String): Single<SubmitTDApplicationResponseDto>

    fun getSkycId(applicationId: String): Single<SkycIdDetailsDto>

    /**
     * Needs both the applicationId and the skycId, so a caller must already hold a skycId, for
     * example from getSkycId, before calling this.
     */
    fun getCachedSkycData(applicationId: String, skycId: String): Single<BosSKYCSearchResponseDto>

    fun getReferenceData(referenceDataRequestDto: ReferenceDataRequestDto): Single<ReferenceDataResponseDto>

    fun searchBusinessEntities(bosEntitySearchPayLoadDto: BosEntitySearchPayLoadDto): Single<BosEntitySearchResponseDataDto>

    /**
     * Being a Completable, any eligibility outcome other than plain completion can only reach the
     * caller as an error signal. No result object is emitted.
     */
    fun checkBusinessEligibility(
        applicationId: String,
        bosKYCCreateAppRequestPayLoadDto: BosKYCCreateAppRequestPayLoadDto
    ): Completable

    /**
     * Shares OffsetApplicationRequestPayloadDto with patchOffsetApplication but takes no
     * applicationId and emits OpenOffsetResponseDto.
     */
    fun openOffsetAccount(payloadDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto>

    /**
     * NTB Session
     */
    companion object {
        // Each key is a const val, so it is a compile-time constant usable in annotations and when
        // branches. Values must stay unique, or two operations would share one key.
        const val REQUEST_CHECK_USER_NAME =  "checkUserName"
        const val REQUEST_CHECK_PASSWORD =  "checkPassword"
        const val REQUEST_VERIFY_APPLICATION =  "verifyApplication"
        const val REQUEST_VERIFY_PARTY =  "verifyParty"
        const val REQUEST_GET_OTP_SMS =  "getOtpSms"
        const val REQUEST_SEND_OTP_SMS =  "sendOtpSms"
        const val REQUEST_VALIDATE_OTP =  "validateOtp"
        const val REQUEST_JOIN_INVITATION = "joinInvitation"
        const val REQUEST_SUBMIT_NTB_APPLICATION = "submitNtbApplication"
        const val REQUEST_CREATE_NTB_SESSION =  "createNtbSession"

        // Application request keys
        const val REQUEST_CREATE_APPLICATION =  "createApplication"
        // Most values equal the interface method names exactly, so renaming a method does not
        // change its key unless the constant is edited too.
        const val REQUEST_UPDATE_APPLICATION =  "updateApplication"
        const val REQUEST_GET_APPLICATIONS =  "getApplications"
        const val REQUEST_GET_APPLICATION =  "getApplication"
        const val REQUEST_REGISTER_PARTY =  "registerParty"
        const val REQUEST_ADD_JOINT_APPLICANT =  "addJointApplicant"
        const val REQUEST_DELETE_JOINT_APPLICANT = "deleteJointApplicant"

        const val REQUEST_GET_PRODUCT_OFFERS_V2 = "getProductOffersV2"
        const val REQUEST_GET_PRODUCT_OFFERS_ELIGIBILITY_V2 = "getProductOffersEligibilityV2"
        const val REQUEST_MATCH_PARTY =  "matchParty"
        const val REQUEST_GET_PARTY_READINESS =  "getPartyReadiness"
        const val REQUEST_GET_JOINT_ACCOUNT_HOLDERS_V2 = "getJointAccountHoldersV2"
        const val REQUEST_GET_USER_READINESS = "getUserReadiness"

        const val REQUEST_GET_PRODUCT_OFFERS_V3 = "getProductOffersV3"
        const val REQUEST_GET_PRODUCT_OFFERS_ELIGIBILITY_V3 = "getProductOffersEligibilityV3"
        const val REQUEST_POST_OPEN_APPLICATION_V2 = "openApplicationV2"
        const val REQUEST_GET_OFFSET_ACCOUNT = "getOffsetApplication"
        const val REQUEST_PATCH_OFFSET_ACCOUNT = "patchOffsetApplication"
        // The value is submitApplicationV2, which differs from the submitApplication method name.
        // Code comparing keys must use this constant rather than the method name.
        const val REQUEST_SUBMIT_APPLICATION = "submitApplicationV2"
        const val REQUEST_REFRESH_TOKEN = "refreshToken"
        const val REQUEST_UPLIFT_TOKEN = "upliftToken"
        const val REQUEST_GET_ELIGIBLE_ACCOUNTS = "getEligibleAccounts"
        const val REQUEST_GET_TERM_DEPOSIT_PRODUCT = "getTermDepositProduct"
        const val REQUEST_CREATE_TD_APPLICATION = "createTDApplication"
        // This key's value says patch while the matching method is updateTDApplication, so the key
        // cannot be derived from the method name.
        const val REQUEST_PATCH_TD_APPLICATION = "patchTDApplication"
        const val REQUEST_GET_TD_APPLICATION = "getTDApplication"
        const val REQUEST_SUBMIT_TD_APPLICATION = "submitTDApplication"
        const val REQUEST_POST_GET_SKYC_ID = "getSkycId"
        const val REQUEST_POST_GET_CACHED_SKYC_DATA = "getCachedSkycData"
        const val REQUEST_POST_GET_REFERENCE_DATA = "getReferenceData"
        const val REQUEST_POST_SEARCH_BUSINESS_ENTITIES = "searchBusinessEntities"
        const val REQUEST_POST_CHECK_BUSINESS_ELIGIBILITY = "checkBusinessEligibility"

        // The final key pairs with openOffsetAccount. A new operation added to the interface needs
        // its own constant here to get a key.
        const val REQUEST_OPEN_OFFSET_ACCOUNT = "openOffsetAccount"
    }

}
