/*
 * Declares, as a Retrofit interface, the HTTP endpoints for identity checks, product offers,
 * account-opening applications, party verification, one-time codes, reference data, business
 * entity search, joint applicants and token requests. Retrofit builds the implementation. Each
 * method returns an RxJava Single that emits the parsed response, or a Completable where no body
 * is read, and the request is made only when a caller subscribes. Relative paths resolve against
 * the base URL that Retrofit was built with. Several methods share one HTTP method and path and
 * differ only in the request and response models they bind, so one server endpoint is reached
 * through separate model sets for offset, general and term deposit applications.
 */
package com.valrevan.service.api

import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto
import com.valrevan.service.api.bos.model.BosKYCCreateAppResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosSkycIdResponseDtoWrapper
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto
import com.valrevan.service.api.bos.model.ReferenceDataResponseDtoWrapper
import com.valrevan.service.api.ntb.model.AddJointApplicantDto
import com.valrevan.service.api.ntb.model.CheckPasswordDto
import com.valrevan.service.api.ntb.model.CheckPasswordResponseWrapperDto
import com.valrevan.service.api.ntb.model.CheckUsernameDto
import com.valrevan.service.api.ntb.model.CheckUsernameResponseWrapperDto
import com.valrevan.service.api.ntb.model.CreateNtbSessionDto
import com.valrevan.service.api.ntb.model.CreateNtbSessionResponseWrapperDto
import com.valrevan.service.api.ntb.model.DeleteApplicantWrapperDto
import com.valrevan.service.api.ntb.model.InvitationCodeDto
import com.valrevan.service.api.ntb.model.MatchPartyResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbApplicationListResponseDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbAuthCodeResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbCreateApplicationReqeustDto
import com.valrevan.service.api.ntb.model.NtbPartyDto
import com.valrevan.service.api.ntb.model.NtbPartyReadinessResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbRegisterPartyResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbSubmitApplicationResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbTokenResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbUserReadinessResponseWrapperDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto
import com.valrevan.service.api.ntb.model.SendOtpSmsDto
import com.valrevan.service.api.ntb.model.SendOtpSmsResponseWrapperDto
import com.valrevan.service.api.ntb.model.ValidateOtpSmsDto
import com.valrevan.service.api.ntb.model.VerifyApplicationDto
import com.valrevan.service.api.ntb.model.VerifyPartyResponseWrapperDto
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offset.model.EligibleAccountsDtoWrapper
import com.valrevan.service.api.offset.model.EligibleJointAccountHoldersDtoWrapperV2
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetApplicationResponseDtoWrapper
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDtoWrapper
import com.valrevan.service.api.offset.model.ProductOfferListDtoWrapperV2V3
import com.valrevan.service.api.termdeposit.model.SubmitTDApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDApplicationResponseWrapperDto
import com.valrevan.service.api.termdeposit.model.TDCreateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NewToBankAPI {

    @POST("api/v1/ntb/identity/password/check")
    fun checkPassword(@Body checkPasswordDto: CheckPasswordDto): Single<CheckPasswordResponseWrapperDto>

    @POST("api/v1/ntb/identity/username/available")
    fun checkUsername(@Body checkUsernameDto: CheckUsernameDto): Single<CheckUsernameResponseWrapperDto>

    /**
     * The v3 and v2 offer endpoints, with and without the eligibility suffix, all parse into the
     * same ProductOfferListDtoWrapperV2V3, so that one model has to fit the replies of both
     * versions.
     */
    @GET("api/product-offers/v3/")
    fun getProductOffersV3(): Single<ProductOfferListDtoWrapperV2V3>

    @GET("api/product-offers/v3/eligibility")
    fun getProductOffersEligibilityV3(): Single<ProductOfferListDtoWrapperV2V3>

    @GET("api/product-offers/v2/")
    fun getProductOffersV2(): Single<ProductOfferListDtoWrapperV2V3>

    @GET("api/product-offers/v2/eligibility")
    fun getProductOffersEligibilityV2(): Single<ProductOfferListDtoWrapperV2V3>

    @POST("api/account-opening/v1/applications")
    fun createApplication(@Body application: NtbCreateApplicationReqeustDto): Single<NtbApplicationResponseWrapperDto>

    /**
     * The fixed applicant_details=true query is part of the path string, so every call asks for
     * applicant details; the id is substituted into {id}, e.g. "42" gives
     * applications/42?applicant_details=true.
     */
    @GET("api/account-opening/v1/applications/{id}?applicant_details=true")
    fun getOffsetApplication(@Path("id") applicationId: String): Single<OffsetApplicationResponseDtoWrapper>

    @GET("api/product-offers/v2/eligible-accounts")
    fun getEligibleAccounts(@Query("product_id") productId: String): Single<EligibleAccountsDtoWrapper>

    /**
     * Same PATCH path as updateApplication and updateTDApplication; only the body and response
     * models differ.
     */
    @PATCH("api/account-opening/v1/applications/{id}")
    fun patchOffsetApplication(
        @Path("id") applicationId: String,
        @Body application: OffsetApplicationRequestPayloadDto
    ): Single<OffsetApplicationResponseDtoWrapper>

    /**
     * Both the version and the id are filled into the path, e.g. version "v2" and id "42" give
     * api/account-opening/v2/applications/42/submit. When the caller omits body, Kotlin's default
     * argument supplies a new Any(), so the POST still carries a body serialised from an object
     * with no fields.
     */
    @POST("api/account-opening/{version}/applications/{id}/submit")
    fun submitApplication(
        @Path("id") applicationId: String,
        @Path("version") version: String,
        @Body body: Any = Any()
    ): Single<OffsetSubmitApplicationResponseDtoWrapper>

    /**
     * openOffsetAccount and openOffsetAccountV2 send the same request model to the v1 and v2 open
     * paths and differ in the response model; openApplicationV2 also posts to the v2 open path,
     * but with a different request body.
     */
    @POST("api/account-opening/v1/open")
    fun openOffsetAccount(@Body openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto>

    @POST("api/account-opening/v2/open")
    fun openOffsetAccountV2(@Body openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenAccountResponseWrapperDto>

    @POST("api/v1/ntb/register/application/verify")
    fun verifyApplication(@Body verifyApplicationDto: VerifyApplicationDto): Single<NtbAuthCodeResponseWrapperDto>

    /**
     * registerParty, verifyParty, matchParty and getPartyReadiness all post the same NtbPartyDto;
     * only the path and the response model differ.
     */
    @POST("api/v1/ntb/register/party")
    fun registerParty(@Body ntbPartyDto: NtbPartyDto): Single<NtbRegisterPartyResponseWrapperDto>

    @POST("api/user-onboarding/v1/parties/verify")
    fun verifyParty(@Body ntbPartyDto: NtbPartyDto): Single<VerifyPartyResponseWrapperDto>

    @POST("api/user-onboarding/v1/parties/match")
    fun matchParty(@Body ntbPartyDto: NtbPartyDto): Single<MatchPartyResponseWrapperDto>

    @POST("api/account-opening/v2/open")
    fun openApplicationV2(@Body openAccountRequestDto: NtbUpdateApplicationRequestDto): Single<OpenAccountResponseWrapperDto>

    @POST("api/user-onboarding/v1/parties/readiness")
    fun getPartyReadiness(@Body ntbPartyDto: NtbPartyDto): Single<NtbPartyReadinessResponseWrapperDto>

    @POST("api/v1/ntb/identity/session")
    fun createNtbSession(@Body createNtbSessionDto: CreateNtbSessionDto): Single<CreateNtbSessionResponseWrapperDto>

    /**
     * Returns the same NtbAuthCodeResponseWrapperDto as verifyApplication, so both calls yield one
     * response shape.
     */
    @POST("api/v1/ntb/identity/otp/validate")
    fun validateOtpSms(@Body validateOtpSmsDto: ValidateOtpSmsDto): Single<NtbAuthCodeResponseWrapperDto>

    @POST("api/v1/ntb/identity/otp/sms")
    fun sendOtpSms(@Body sendOtpSmsDto: SendOtpSmsDto): Single<SendOtpSmsResponseWrapperDto>

    @GET("api/user-onboarding/v1/user-readiness")
    fun getUserReadiness(): Single<NtbUserReadinessResponseWrapperDto>

    @POST("api/digital-reference-data/reference-data/v1/retrieve")
    fun getReferenceData(@Body referenceDataRequestDto: ReferenceDataRequestDto): Single<ReferenceDataResponseDtoWrapper>

    @POST("api/v1/skyc/search")
    fun searchBusinessEntities(@Body bosEntitySearchPayLoadDto: BosEntitySearchPayLoadDto): Single<BosEntitySearchResponseDtoWrapper>

    /**
     * Returns Completable, so the response body is not parsed and subscribers see only completion
     * or an error.
     */
    @POST("api/account-opening/v1/applications/{id}/skyc/create-app")
    fun checkBusinessEligibility(
        @Path("id") applicationId: String,
        @Body bosKYCCreateAppRequestPayLoadDto: BosKYCCreateAppRequestPayLoadDto
    ): Completable

    @GET("api/account-opening/v1/applications/{id}/polling")
    fun getSkycId(@Path("id") applicationId: String): Single<BosSkycIdResponseDtoWrapper>

    /**
     * skyc_id is sent as a query parameter alongside the application id in the path; the two are
     * separate values.
     */
    @GET("api/account-opening/v1/applications/{id}/skyc/get-data")
    fun getCachedSkycData(
        @Path("id") applicationId: String,
        @Query("skyc_id") skycId: String
    ): Single<BosKYCCreateAppResponseDtoWrapper>

    @GET("api/account-opening/v1/applications")
    fun getApplications(): Single<NtbApplicationListResponseDto>

    /**
     * Gets the same default body as submitApplication but has no version segment in its path.
     */
    @POST("api/v1/ntb/register/application/{id}/submit")
    fun submitNtbApplication(
        @Path("id") applicationId: String,
        @Body body: Any = Any()
    ): Single<NtbSubmitApplicationResponseWrapperDto>

    /**
     * QUERY_UPDATE_EV names the query key, so passing true appends update_ev=true to the URL; the
     * flag is not nullable and is sent on every call.
     */
    @PATCH("api/account-opening/v1/applications/{id}")
    fun updateApplication(
        @Path("id") applicationId: String,
        @Body application: NtbUpdateApplicationRequestDto,
        @Query(QUERY_UPDATE_EV) updateEvStatus: Boolean
    ): Single<NtbUpdateApplicationResponseDto>

    @POST("api/account-opening/v1/applications")
    fun createTDApplication(@Body application: TDCreateApplicationRequestDto): Single<TDApplicationResponseWrapperDto>

    /**
     * getTDApplication and getApplication request the identical URL, including
     * applicant_details=true&applicant_status=true, and differ only in the model the response is
     * parsed into.
     */
    @GET("api/account-opening/v1/applications/{id}?applicant_details=true&applicant_status=true")
    fun getTDApplication(@Path("id") applicationId: String): Single<TDApplicationResponseWrapperDto>

    @PATCH("api/account-opening/v1/applications/{id}")
    fun updateTDApplication(
        @Path("id") applicationId: String,
        @Body application: TDUpdateApplicationRequestDto
    ): Single<TDApplicationResponseWrapperDto>

    @GET("api/account-opening/v1/applications/{id}?applicant_details=true&applicant_status=true")
    fun getApplication(@Path("id") applicationId: String): Single<NtbApplicationResponseWrapperDto>

    /**
     * Builds the same versioned submit URL as submitApplication but parses the reply as
     * SubmitTDApplicationResponseDto.
     */
    @POST("api/account-opening/{version}/applications/{id}/submit")
    fun submitTDApplication(
        @Path("id") applicationId: String,
        @Path("version") version: String,
        @Body body: Any = Any()
    ): Single<SubmitTDApplicationResponseDto>

    /**
     * joint_type travels as a query parameter while the applicant goes in the body; the call
     * completes without reading a response body.
     */
    @POST("api/account-opening/v1/applications/{id}/applicants")
    fun addJointApplicant(
        @Path("id") applicationId: String,
        @Query("joint_type") jointType: String,
        @Body addJointApplicantDto: AddJointApplicantDto
    ): Completable

    /**
     * The applicant to remove is named by the applicant_id query parameter, not by the path.
     */
    @DELETE("api/account-opening/v1/applications/{id}/applicants")
    fun deleteJointApplicant(
        @Path("id") applicationId: String,
        @Query("applicant_id") applicantId: String
    ): Single<DeleteApplicantWrapperDto>

    @POST("api/v1/ntb/identity/invitation/join")
    fun joinInvitation(@Body invitationCodeDto: InvitationCodeDto): Single<NtbTokenResponseWrapperDto>

    /**
     * FormUrlEncoded sends the body as application/x-www-form-urlencoded, and each entry of params
     * becomes one form field, e.g. an entry "a" to "b" is sent as a=b; the path comes from
     * API_PATH_AUTH_TOKEN.
     */
    @FormUrlEncoded
    @POST(API_PATH_AUTH_TOKEN)
    fun authorizeUser(@FieldMap params: Map<String, String>): Single<NtbTokenResponseWrapperDto>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null resourceId sends only
     * product_id.
     */
    @GET("api/product-offers/v2/eligible-joint-holders")
    fun getEligibleJointHoldersV2(
        @Query("resource_id") resourceId: String?,
        @Query("product_id") productId: String
    ): Single<EligibleJointAccountHoldersDtoWrapperV2>

    /**
     * The full URL in the annotation replaces the base URL for this call, and the result is
     * declared as a plain String rather than a parsed model.
     */
    @GET("https://sit.gateway.example/nonprod/otp")
    @Headers(
        "",
        ""
    )
    fun getOtpSms(
        @Query("id") resourceId: String?
    ): Single<String>

    /**
     * These are const val because annotation arguments must be compile-time constants;
     * QUERY_UPDATE_EV feeds updateApplication and API_PATH_AUTH_TOKEN feeds authorizeUser.
     */
    companion object {
        const val QUERY_UPDATE_EV = "update_ev"
        const val API_PATH_AUTH_TOKEN = "mobile/int/api/channel/v2/oauth20/token"
    }
}
