/*
 * Implements the new-to-bank onboarding service as a thin layer over NewToBankAPI, plus one call
 * to ProductionApi. Each API-backed method forwards its arguments, often wrapped in a request DTO,
 * then usually unwraps the response with one of several toDataOrThrowable extensions chosen by
 * response family (ntb, bos, offset or term deposit). It then tags the stream with
 * snitchToAnalytics under a fixed label. The only shared state is the immutable constructor
 * values: clientId feeds both token requests, and installId and deviceType are stamped onto party
 * registration. No method depends on another having been called first; callers sequence the
 * onboarding steps themselves.
 */
package com.valrevan.service.api.ntb

import analytics2.Analytics
import arrow.core.Option
import arrow.core.toOption
import app.rx.justSingle as toSingle
import com.valrevan.service.api.BaseNewToBankService
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDataDto
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto
import com.valrevan.service.api.bos.model.BosSKYCSearchResponseDto
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto
import com.valrevan.service.api.bos.model.ReferenceDataResponseDto
import com.valrevan.service.api.bos.model.toDataOrThrowable as toBosDataOrThrowable
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.ntb.exception.SecondApplicantNotMatchedException
import com.valrevan.service.api.ntb.model.AddJointApplicantDto
import com.valrevan.service.api.ntb.model.CheckPasswordDto
import com.valrevan.service.api.ntb.model.CheckPasswordResponseDto
import com.valrevan.service.api.ntb.model.CheckUsernameDto
import com.valrevan.service.api.ntb.model.CheckUsernameResponseDto
import com.valrevan.service.api.ntb.model.CreateNtbSessionDto
import com.valrevan.service.api.ntb.model.InvitationCodeDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbAuthCodeResponseDto
import com.valrevan.service.api.ntb.model.NtbAuthorizationDto
import com.valrevan.service.api.ntb.model.NtbCreateApplicationReqeustDto
import com.valrevan.service.api.ntb.model.NtbPartyDto
import com.valrevan.service.api.ntb.model.NtbPersonalInfoDto
import com.valrevan.service.api.ntb.model.NtbRegisterPartyResponseDto
import com.valrevan.service.api.ntb.model.NtbTokenResponseDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.SendOtpSmsDto
import com.valrevan.service.api.ntb.model.ValidateOtpSmsDto
import com.valrevan.service.api.ntb.model.VerifyApplicationDto
import com.valrevan.service.api.ntb.model.toDataOrThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.offers.model.toOpenOffsetResponseDto
import com.valrevan.service.api.offset.model.EligibleAccountsDto
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDCreateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.toDataOrThrowable as toTdDataOrThrowable
import com.valrevan.service.api.offset.model.toDataOrThrowable as toOffsetDataOrThrowable
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

/**
 * The constructor values are fixed for the service's lifetime: clientId goes into every
 * authorizeUser form, installId and deviceType overwrite the caller's values in registerParty, and
 * analytics is passed only to the base class, which also receives newToBankAPI.
 */
class NewToBankServiceImpl(
        private val newToBankAPI: NewToBankAPI,
        private val productionApi: ProductionApi,
        private val clientId: String,
        private val installId: String,
        private val deviceType: String,
        analytics: Analytics
) : BaseNewToBankService(newToBankAPI, analytics), NewToBankService {

    /**
     * String keys and values for the form map sent to authorizeUser, plus the status code that
     * verifyApplication treats specially.
     */
    companion object {

        /**
         * Only matters when the failure is a BusinessMacServiceThrowable; a 404 carried by any
         * other throwable type passes through verifyApplication unchanged.
         */
        const val HTTP_STATUS_CODE_SECOND_APPLICANT_NOT_MATCHED = 404

        /**
         * Operation value for the uplift (change of scope) request, which exchanges an auth code
         * rather than a refresh token.
         */
        const val TOKEN_OPERATION_CHANGE_SCOPE = "change_scope"

        /**
         * Used twice in the refresh form, as both the grant_type value and the operation value.
         */
        const val TOKEN_OPERATION_REFRESH_TOKEN = "refresh_token"
        const val TOKEN_PARAM_CLIENT_CODE = "client_id"
        const val TOKEN_PARAM_REFRESH_TOKEN = "refresh_token"
        const val TOKEN_PARAM_GRANT_TYPE = "grant_type"
        const val TOKEN_PARAM_AUTH_CODE = "auth_code"
        const val TOKEN_PARAM_OPERATION = "operation"

    }


    /**
     * Builds a four-entry form. For example, clientId "c1" and refreshToken "r9" give
     * {client_id=c1, refresh_token=r9, grant_type=refresh_token, operation=refresh_token}.
     */
    private fun buildParamsRefreshToken(clientId: String, refreshToken: String): Map<String, String> {
        val params = HashMap<String, String>()
        params[TOKEN_PARAM_CLIENT_CODE] = clientId
        params[TOKEN_PARAM_REFRESH_TOKEN] = refreshToken
        params[TOKEN_PARAM_GRANT_TYPE] = TOKEN_OPERATION_REFRESH_TOKEN
        params[TOKEN_PARAM_OPERATION] = TOKEN_OPERATION_REFRESH_TOKEN

        return params
    }

    /**
     * Builds a three-entry form with no grant_type. For example, clientId "c1" and authcode "a5"
     * give {client_id=c1, auth_code=a5, operation=change_scope}. It is sent to the same
     * authorizeUser endpoint as the refresh form, so the operation entry is what tells the two
     * requests apart.
     */
    private fun buildParamsUpliftToken(clientId: String, authcode: String): Map<String, String> {
        val params = HashMap<String, String>()
        params[TOKEN_PARAM_CLIENT_CODE] = clientId
        params[TOKEN_PARAM_AUTH_CODE] = authcode
        params[TOKEN_PARAM_OPERATION] = TOKEN_OPERATION_CHANGE_SCOPE

        return params
    }


    /**
     * Succeeds with None rather than failing when the response carries no data. In doOnError, a
     * BusinessMacServiceThrowable with status 404 makes the callback throw
     * SecondApplicantNotMatchedException, and every other error passes through untouched. The
     * analytics tagging is applied after this, so it sees the result of the mapping.
     */
    override fun verifyApplication(firstName: String, lastName: String): Single<Option<NtbAuthCodeResponseDto>> =
            newToBankAPI.verifyApplication(VerifyApplicationDto(firstName, lastName))
                    .flatMap {
                        // toOption turns a null data field into None, and the aliased justSingle
                        // emits that as a successful Single.
                        it.data.toOption().toSingle()
                    }
                    .doOnError { error ->
                        if (error is BusinessMacServiceThrowable && error.httpStatusCode == HTTP_STATUS_CODE_SECOND_APPLICANT_NOT_MATCHED) {
                            throw SecondApplicantNotMatchedException("The names do not match with the application")
                        }
                    }
                    .snitchToAnalytics("verifyApplication")

    /**
     * Returns the API Completable with no unwrapping; only analytics tagging is added, and
     * checkBusinessEligibility below does the same.
     */
    override fun addJointApplicant(applicationId: String, jointType: String, addJointApplicantDto: AddJointApplicantDto): Completable =
            newToBankAPI.addJointApplicant(applicationId, jointType, addJointApplicantDto)
                    .snitchToAnalytics("addJointApplicant")

    override fun checkBusinessEligibility(applicationId: String, bosKYCCreateAppRequestPayLoadDto: BosKYCCreateAppRequestPayLoadDto): Completable =
            newToBankAPI.checkBusinessEligibility(applicationId, bosKYCCreateAppRequestPayLoadDto)
                    .snitchToAnalytics("checkBusinessEligibility")

    /**
     * Three imported extensions share the name toDataOrThrowable (ntb.model, api.model and the
     * aliased ones). Kotlin picks the unaliased one by the receiver type that checkPassword
     * returns.
     */
    override fun checkPassword(password: String): Single<CheckPasswordResponseDto> {
        return newToBankAPI.checkPassword(CheckPasswordDto(password))
                .toDataOrThrowable()
                .snitchToAnalytics("checkPassword")
    }

    override fun checkUsername(username: String): Single<CheckUsernameResponseDto> {
        return newToBankAPI.checkUsername(CheckUsernameDto(username))
                .toDataOrThrowable()
                .snitchToAnalytics("checkUserName")
    }

    override fun createApplication(application: NtbCreateApplicationReqeustDto): Single<NtbApplicationResponseDto> {
        return newToBankAPI.createApplication(application)
                .toDataOrThrowable()
                .snitchToAnalytics("createApplication")
    }

    /**
     * The safe cast yields None when data is null or its value is not an NtbAuthorizationDto, so a
     * wrong payload type succeeds as None instead of raising a ClassCastException.
     */
    override fun createNtbSession(username: String, password: String): Single<Option<NtbAuthorizationDto>> {
        return newToBankAPI.createNtbSession(CreateNtbSessionDto(username, password))
                .map {
                    (it.data?.value as? NtbAuthorizationDto).toOption()
                }.snitchToAnalytics("createNtbSession")
    }

    /**
     * Term-deposit responses use the extension imported as toTdDataOrThrowable; the three aliases
     * exist only because the extensions share a name.
     */
    override fun createTDApplication(application: TDCreateApplicationRequestDto) =
            newToBankAPI.createTDApplication(application)
                    .toTdDataOrThrowable()
                    .snitchToAnalytics("createTDApplication")

    override fun deleteJointApplicant(applicationId: String, applicantId: String) =
            newToBankAPI.deleteJointApplicant(applicationId, applicantId)
                    .toDataOrThrowable()
                    .snitchToAnalytics("deleteJointApplicant")


    override fun getApplication(applicationId: String) =
            newToBankAPI.getApplication(applicationId)
                    .toDataOrThrowable()
                    .snitchToAnalytics("getApplication")

    /**
     * Returns the raw API stream with no unwrapping, unlike getApplication above.
     */
    override fun getApplications() =
            newToBankAPI.getApplications()
                    .snitchToAnalytics("getApplications")

    /**
     * Business-onboarding (bos) responses use the extension imported as toBosDataOrThrowable.
     */
    override fun getCachedSkycData(applicationId: String, skycId: String): Single<BosSKYCSearchResponseDto> =
            newToBankAPI.getCachedSkycData(applicationId, skycId)
                    .toBosDataOrThrowable()
                    .snitchToAnalytics("getCachedSkycData")

    override fun getEligibleAccounts(productId: String): Single<EligibleAccountsDto> {
        return newToBankAPI.getEligibleAccounts(productId)
                .toOffsetDataOrThrowable()
                .snitchToAnalytics("getEligibleAccounts")
    }

    /**
     * A null resourceId is forwarded to the API as is. The API method is
     * getEligibleJointHoldersV2, but analytics records it under "getJointAccountHoldersV2".
     */
    override fun getJointAccountHoldersV2(resourceId: String?, productId: String) =
            newToBankAPI.getEligibleJointHoldersV2(resourceId, productId)
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getJointAccountHoldersV2")

    /**
     * Makes no network call and records nothing to analytics. It builds a fresh
     * MacServiceThrowable from four copied fields, so a BusinessMacServiceThrowable passed in
     * comes back as the plain base type, and any other property it carried is not copied.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                httpStatusCode = macServiceThrowableOld.httpStatusCode,
                errorType = macServiceThrowableOld.errorType,
                url = macServiceThrowableOld.url,
                message = macServiceThrowableOld.message
        )
    }

    override fun getOffsetApplication(applicationId: String): Single<OpeningAccountApplicationResponseDto> =
            newToBankAPI.getOffsetApplication(applicationId)
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getOffsetApplication")

    /**
     * Returns the API stream without unwrapping, whereas sendOtpSms below unwraps its response.
     */
    override fun getOtpSms(mobile: String) =
            newToBankAPI.getOtpSms(mobile)
                    .snitchToAnalytics("getOtpSms")

    override fun getPartyReadiness(ntbPartyDto: NtbPartyDto) =
            newToBankAPI.getPartyReadiness(ntbPartyDto)
                    .toDataOrThrowable()
                    .snitchToAnalytics("getPartyReadiness")

    override fun getProductOffersEligibilityV2() =
            newToBankAPI.getProductOffersEligibilityV2()
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getProductOffersEligibilityV2")

    override fun getProductOffersEligibilityV3() =
            newToBankAPI.getProductOffersEligibilityV3()
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getProductOffersEligibilityV3")

    override fun getProductOffersV2() =
            newToBankAPI.getProductOffersV2()
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getProductOffersV2")

    override fun getProductOffersV3() =
            newToBankAPI.getProductOffersV3()
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("getProductOffersV3")

    override fun getReferenceData(referenceDataRequestDto: ReferenceDataRequestDto): Single<ReferenceDataResponseDto> =
            newToBankAPI.getReferenceData(referenceDataRequestDto)
                    .toBosDataOrThrowable()
                    .snitchToAnalytics("getReferenceData")

    override fun getSkycId(applicationId: String) =
            newToBankAPI.getSkycId(applicationId)
                    .toBosDataOrThrowable()
                    .snitchToAnalytics("getSkycId")

    override fun getTDApplication(applicationId: String) =
            newToBankAPI.getTDApplication(applicationId)
                    .toTdDataOrThrowable()
                    .snitchToAnalytics("getTDApplication")

    /**
     * The only call routed through productionApi; customHeaderValue is forwarded unchanged, and
     * the response is not unwrapped.
     */
    override fun getTermDepositProduct(productId: String, customHeaderValue: String) =
            productionApi.getTermDepositProduct(productId, customHeaderValue)
                    .snitchToAnalytics("getTermDepositProduct")

    override fun getUserReadiness() =
            newToBankAPI.getUserReadiness()
                    .toDataOrThrowable()
                    .snitchToAnalytics("getUserReadiness")

    override fun joinInvitation(invitationCode: String): Single<NtbTokenResponseDto> =
            newToBankAPI.joinInvitation(InvitationCodeDto(invitationCode))
                    .toDataOrThrowable()
                    .snitchToAnalytics("joinInvitation")

    /**
     * Builds the party DTO from just isJoint and the personal info, so every other NtbPartyDto
     * field takes its default. A null isJoint is passed through as null.
     */
    override fun matchParty(ntbPersonalInfoDto: NtbPersonalInfoDto, isJoint: Boolean?) =
            newToBankAPI.matchParty(NtbPartyDto(isJoint = isJoint, ntbPersonalInfoDto = ntbPersonalInfoDto))
                    .toDataOrThrowable()
                    .snitchToAnalytics("matchParty")

    override fun openApplicationV2(application: NtbUpdateApplicationRequestDto) =
            newToBankAPI.openApplicationV2(application)
                    .toDataOrThrowable()
                    .snitchToAnalytics("openApplicationV2")

    /**
     * Converts the whole response with toOpenOffsetResponseDto instead of unwrapping its data. The
     * API method called is the V2 variant, openOffsetAccountV2.
     */
    override fun openOffsetAccount(payloadDto: OffsetApplicationRequestPayloadDto) =
            newToBankAPI.openOffsetAccountV2(payloadDto)
                    .map { it.toOpenOffsetResponseDto() }
                    .snitchToAnalytics("openOffsetAccount")

    override fun patchOffsetApplication(applicationId: String, payload: OffsetApplicationRequestPayloadDto) =
            newToBankAPI.patchOffsetApplication(applicationId, payload)
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("patchOffsetApplication")

    /**
     * Exchanges a refresh token using the constructor clientId; the form is built fresh on every
     * call.
     */
    override fun refreshToken(refreshToken: String): Single<NtbTokenResponseDto> =
            newToBankAPI.authorizeUser(buildParamsRefreshToken(clientId, refreshToken))
                    .toDataOrThrowable()
                    .snitchToAnalytics("refreshToken")

    /**
     * copy leaves the caller's DTO unchanged, and the sent copy always carries this service's
     * installId and deviceType, replacing whatever the caller set.
     */
    override fun registerParty(ntbPartyDto: NtbPartyDto): Single<NtbRegisterPartyResponseDto> =
            newToBankAPI.registerParty(ntbPartyDto.copy(installId = installId, deviceType = deviceType))
                    .toDataOrThrowable()
                    .snitchToAnalytics("registerParty")

    override fun searchBusinessEntities(bosEntitySearchPayLoadDto: BosEntitySearchPayLoadDto): Single<BosEntitySearchResponseDataDto> =
            newToBankAPI.searchBusinessEntities(bosEntitySearchPayLoadDto)
                    .toBosDataOrThrowable()
                    .snitchToAnalytics("searchBusinessEntities")

    override fun sendOtpSms(mobile: String) =
            newToBankAPI.sendOtpSms(SendOtpSmsDto(mobile))
                    .toDataOrThrowable()
                    .snitchToAnalytics("sendOtpSms")

    /**
     * The version is fixed at "v2", the response uses the offset unwrapper, and the analytics
     * label is "submitApplicationV2" rather than the method name.
     */
    override fun submitApplication(applicationId: String) =
            newToBankAPI.submitApplication(
                    applicationId,
                    version = "v2"
            )
                    .toOffsetDataOrThrowable()
                    .snitchToAnalytics("submitApplicationV2")

    /**
     * NTB applications use the ntb unwrapper; the offset-style submission above is a separate
     * endpoint.
     */
    override fun submitNtbApplication(applicationId: String) =
            newToBankAPI.submitNtbApplication(applicationId)
                    .toDataOrThrowable()
                    .snitchToAnalytics("submitNtbApplication")

    /**
     * Also sends version "v2", but returns the API stream without unwrapping.
     */
    override fun submitTDApplication(applicationId: String) =
            newToBankAPI.submitTDApplication(applicationId, version = "v2")
                    .snitchToAnalytics("submitTDApplication")

    /**
     * updateEvStatus is forwarded unchanged, and the API result is returned without unwrapping.
     */
    override fun updateApplication(applicationId: String, application: NtbUpdateApplicationRequestDto, updateEvStatus: Boolean) =
            newToBankAPI.updateApplication(applicationId, application, updateEvStatus)
                    .snitchToAnalytics("updateApplication")

    /**
     * Analytics records this under "patchTDApplication", not the method name, so queries on that
     * label cover this call.
     */
    override fun updateTDApplication(applicationId: String, application: TDUpdateApplicationRequestDto) =
            newToBankAPI.updateTDApplication(applicationId, application)
                    .toTdDataOrThrowable()
                    .snitchToAnalytics("patchTDApplication")

    /**
     * Same endpoint as refreshToken, but the form carries the auth code and the change_scope
     * operation, with no grant_type entry.
     */
    override fun upliftToken(authCode: String): Single<NtbTokenResponseDto> =
            newToBankAPI.authorizeUser(buildParamsUpliftToken(clientId, authCode))
                    .toDataOrThrowable()
                    .snitchToAnalytics("upliftToken")

    /**
     * Like verifyApplication, missing data becomes a successful None, but errors are not remapped
     * here.
     */
    override fun validateOtp(mobile: String, challengeId: String, otpCode: String) =
            newToBankAPI.validateOtpSms(ValidateOtpSmsDto(mobile, challengeId, otpCode))
                    .flatMap {
                        it.data.toOption().toSingle()
                    }
                    .snitchToAnalytics("validateOtp")

    /**
     * Copies only the personal, residential, ID-document and product-detail sections, so fields
     * such as isJoint, installId and deviceType fall back to their defaults. Even if the caller's
     * party has deviceType set, the copy sent for verification will not.
     */
    private fun getNtbPartyInfoForVerification(party: NtbPartyDto): NtbPartyDto {
        return NtbPartyDto(
                ntbPersonalInfoDto = party.ntbPersonalInfoDto,
                ntbResidentialDto = party.ntbResidentialDto,
                ntbIdDocsDto = party.ntbIdDocsDto,
                ntbProductDetailsDto = party.ntbProductDetailsDto
        )
    }

    /**
     * Sends the reduced party built by getNtbPartyInfoForVerification rather than the caller's
     * full DTO, then unwraps the response with the ntb extension.
     */
    override fun verifyParty(ntbPartyDto: NtbPartyDto) =
            newToBankAPI.verifyParty(
                    ntbPartyDto = getNtbPartyInfoForVerification(ntbPartyDto)
            )
                    .toDataOrThrowable()
                    .snitchToAnalytics("verifyParty")

}
