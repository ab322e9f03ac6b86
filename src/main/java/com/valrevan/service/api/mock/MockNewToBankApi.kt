/*
 * Answers NewToBankAPI calls with responses loaded through mockAssetManager, with no network
 * involved. Each override joins the root folder constant with a per-call folder constant, giving
 * paths such as "NewToBankApi/checkPassword". It then hands that path to loadCompletable, or to
 * loadSingle together with the response class to decode. In most methods the arguments play no
 * part, so a given call always reads the same asset path. getApplication, getReferenceData and
 * authorizeUser are the exceptions: they pick a folder or a suffix from their input. The class
 * holds only the three constructor values and never changes them between calls.
 */
package com.valrevan.service.api.mock

import android.content.Context

import app.resources2.MockAssetManager

import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto
import com.valrevan.service.api.bos.model.BosKYCCreateAppResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosSkycIdResponseDtoWrapper
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto
import com.valrevan.service.api.bos.model.ReferenceDataResponseDtoWrapper
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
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

class MockNewToBankApi @JvmOverloads constructor(
        private val mockAssetManager: MockAssetManager,
        private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
        private val context: Context? = null) : NewToBankAPI {

    /**
     * Path pieces for the asset manager. Every path below is FOLDER_NAME_NEW_TO_BANK_API, a slash,
     * then one ASSET_FOLDER_* value. Renaming a value here changes the path passed for each method
     * that uses it.
     */
    companion object {
        /**
         * Root folder; each path built in this class starts with it, including the one assembled
         * in authorizeUser.
         */
        const val FOLDER_NAME_NEW_TO_BANK_API = "NewToBankApi"

        /**
         * Folders mostly map one to one onto methods, but some are shared.
         * CHECK_BUSINESS_ELIGIBILITY serves both checkBusinessEligibility and getCachedSkycData.
         * OPEN_APPLICATION_V2 serves openApplicationV2 and openOffsetAccountV2. authorizeUser
         * chooses between REFRESH_TOKEN and UPLIFT_TOKEN.
         */
        const val ASSET_FOLDER_ADD_JOINT_APPLICANT = "addJointApplicant"
        const val ASSET_FOLDER_CHECK_BUSINESS_ELIGIBILITY = "checkBusinessEligibility"
        const val ASSET_FOLDER_CHECK_PASSWORD = "checkPassword"
        const val ASSET_FOLDER_CHECK_USERNAME = "checkUsername"
        const val ASSET_FOLDER_CREATE_APPLICATION = "createApplication"
        const val ASSET_FOLDER_CREATE_NTB_SESSION = "createNtbSession"
        const val ASSET_FOLDER_CREATE_TD_APPLICATION = "createTdApplication"
        const val ASSET_FOLDER_DELETE_JOINT_APPLICANT = "deleteJointApplicant"
        const val ASSET_FOLDER_GET_APPLICATION = "getApplication"
        const val ASSET_FOLDER_GET_APPLICATIONS = "getApplications"
        const val ASSET_FOLDER_GET_ELIGIBLE_ACCOUNTS = "getEligibleAccounts"
        const val ASSET_FOLDER_GET_JOINT_ACCOUNT_HOLDERS_V2 = "getJointAccountHoldersV2"
        const val ASSET_FOLDER_GET_OFFSET = "getOffset"
        const val ASSET_FOLDER_GET_OTP_SMS = "getOtpSms"
        const val ASSET_FOLDER_GET_PARTY_READINESS = "getPartyReadiness"
        const val ASSET_FOLDER_GET_PRODUCT_OFFERS_ELIGIBILITY_V2 = "getProductOffersEligibilityV2"
        const val ASSET_FOLDER_GET_PRODUCT_OFFERS_ELIGIBILITY_V3 = "getProductOffersEligibilityV3"
        const val ASSET_FOLDER_GET_PRODUCT_OFFERS_V2 = "getProductOffersV2"
        const val ASSET_FOLDER_GET_PRODUCT_OFFERS_V3 = "getProductOffersV3"
        const val ASSET_FOLDER_GET_REFERENCE_DATA = "getReferenceData"
        const val ASSET_FOLDER_GET_SKYC_ID = "getSkycId"
        const val ASSET_FOLDER_GET_TD_APPLICATION = "getTdApplication"
        const val ASSET_FOLDER_GET_USER_READINESS = "getUserReadiness"
        const val ASSET_FOLDER_JOIN_INVITATION = "joinInvitation"
        const val ASSET_FOLDER_MATCH_PARTY = "matchParty"
        const val ASSET_FOLDER_OPEN_APPLICATION_V2 = "openApplicationV2"
        const val ASSET_FOLDER_OPEN_OFFSET = "openOffset"
        const val ASSET_FOLDER_PATCH_OFFSET = "patchOffset"
        /**
         * Neither this nor UPLIFT_TOKEN matches a method name; authorizeUser selects them from its
         * "operation" parameter.
         */
        const val ASSET_FOLDER_REFRESH_TOKEN = "refreshToken"
        const val ASSET_FOLDER_REGISTER_PARTY = "registerParty"
        const val ASSET_FOLDER_SEARCH_BUSINESS_ENTITIES = "searchBusinessEntities"
        const val ASSET_FOLDER_SEND_OTP_SMS = "sendOtpSms"
        const val ASSET_FOLDER_SUBMIT_APPLICATION = "submitApplication"
        /**
         * Read by submitApplication, while SUBMIT_APPLICATION just below is read by
         * submitNtbApplication.
         */
        const val ASSET_FOLDER_SUBMIT_OFFSET = "submitOffset"
        const val ASSET_FOLDER_SUBMIT_TD_APPLICATION = "submitTdApplication"
        const val ASSET_FOLDER_UPDATE_APPLICATION = "updateApplication"
        const val ASSET_FOLDER_UPDATE_TD_APPLICATION = "updateTdApplication"
        const val ASSET_FOLDER_UPLIFT_TOKEN = "upliftToken"
        const val ASSET_FOLDER_VALIDATE_OTP_SMS = "validateOtpSms"
        const val ASSET_FOLDER_VERIFY_APPLICATION = "verifyApplication"
        const val ASSET_FOLDER_VERIFY_PARTY = "verifyParty"
    }

    /**
     * Always loads the addJointApplicant Completable; applicationId, jointType and the DTO do not
     * change which asset is read.
     */
    override fun addJointApplicant(
            applicationId: String, jointType: String, addJointApplicantDto: AddJointApplicantDto): Completable {
        return mockAssetManager.loadCompletable("$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_ADD_JOINT_APPLICANT")
    }

    /**
     * Picks the token asset from params["operation"]. A missing key or an unrecognised value
     * throws MacServiceThrowable from this call itself, before any Single exists. Callers
     * therefore get it as an exception at call time rather than through the Single's error path.
     */
    override fun authorizeUser(params: Map<String, String>): Single<NtbTokenResponseWrapperDto> {
        // A missing key takes the outer else and throws the same message as an unknown value, so
        // callers cannot tell the two cases apart.
        val assetFolderName = if (params.containsKey("operation")) {
            // Example: params {"operation": "change_scope"} selects upliftToken, giving the path
            // "NewToBankApi/upliftToken". Any other entries in the map are ignored.
            when (params["operation"]) {
                "refresh_token" -> {
                    ASSET_FOLDER_REFRESH_TOKEN
                }
                "change_scope" -> {
                    ASSET_FOLDER_UPLIFT_TOKEN
                }
                else -> throw MacServiceThrowable("Unknown token operation")
            }
        } else {
            throw MacServiceThrowable("Unknown token operation")
        }

        val assetPath = "$FOLDER_NAME_NEW_TO_BANK_API/$assetFolderName"

        // Both token operations decode into NtbTokenResponseWrapperDto, the same type
        // joinInvitation returns.
        return mockAssetManager.loadSingle(NtbTokenResponseWrapperDto::class.java, assetPath)
    }

    /**
     * Reads the folder with no suffix; getCachedSkycData reads the same folder with the
     * "_private_company" suffix.
     */
    override fun checkBusinessEligibility(applicationId: String, bosKYCCreateAppRequestPayLoadDto: BosKYCCreateAppRequestPayLoadDto): Completable {
        return mockAssetManager.loadCompletable("$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CHECK_BUSINESS_ELIGIBILITY")
    }

    /**
     * The password in the DTO does not affect the result; the same asset is loaded for any input.
     */
    override fun checkPassword(checkPasswordDto: CheckPasswordDto): Single<CheckPasswordResponseWrapperDto> {
        return mockAssetManager.loadSingle(CheckPasswordResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CHECK_PASSWORD")
    }

    /**
     * The username in the DTO does not affect the result; the same asset is loaded for any input.
     */
    override fun checkUsername(checkUsernameDto: CheckUsernameDto): Single<CheckUsernameResponseWrapperDto> {
        return mockAssetManager.loadSingle(CheckUsernameResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CHECK_USERNAME")
    }

    override fun createApplication(application: NtbCreateApplicationReqeustDto): Single<NtbApplicationResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbApplicationResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CREATE_APPLICATION")
    }

    /**
     * The session request contents are not used to choose the asset.
     */
    override fun createNtbSession(createNtbSessionDto: CreateNtbSessionDto): Single<CreateNtbSessionResponseWrapperDto> {
        return mockAssetManager.loadSingle(CreateNtbSessionResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CREATE_NTB_SESSION")
    }

    /**
     * The TD create, get and update calls read three separate folders, all decoded as
     * TDApplicationResponseWrapperDto.
     */
    override fun createTDApplication(application: TDCreateApplicationRequestDto): Single<TDApplicationResponseWrapperDto> {
        return mockAssetManager.loadSingle(TDApplicationResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CREATE_TD_APPLICATION")
    }

    /**
     * Returns the same DeleteApplicantWrapperDto asset whatever applicationId and applicantId are.
     */
    override fun deleteJointApplicant(applicationId: String, applicantId: String): Single<DeleteApplicantWrapperDto> {
        return mockAssetManager.loadSingle(DeleteApplicantWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_DELETE_JOINT_APPLICANT")
    }

    /**
     * Turns applicationId into an optional suffix, passed as loadSingle's third argument, so one
     * folder can hold several application variants. Example: "txn_pending" gives suffix
     * "_txn_pending"; "bsa_private_company" gives "_australian_private_company".
     */
    override fun getApplication(applicationId: String): Single<NtbApplicationResponseWrapperDto> {
        val assetFileNameSuffix = when (applicationId) {
            "string" -> {
                // The id "string" maps to a null suffix, so only the folder path picks the asset.
                null
            }
            "bsa_private_company" -> {
                "_australian_private_company"
            }
            "bsa_private_company_invite_existing" -> {
                "_australian_private_company_invite_existing"
            }
            "txn_pending" -> {
                "_txn_pending"
            }
            else -> {
                // Any other id is passed through unchanged as the suffix, with no leading
                // underscore, unlike the mapped cases above. For example, "abc123" gives the
                // suffix "abc123".
                applicationId
            }
        }

        return mockAssetManager.loadSingle(
                NtbApplicationResponseWrapperDto::class.java,
                "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_APPLICATION",
                assetFileNameSuffix)
    }

    /**
     * Returns the list asset with no filtering, since the method takes no arguments.
     */
    override fun getApplications(): Single<NtbApplicationListResponseDto> {
        return mockAssetManager.loadSingle(NtbApplicationListResponseDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_APPLICATIONS")
    }

    /**
     * Reads the BOS KYC response from the checkBusinessEligibility folder with the fixed suffix
     * "_private_company". This happens whatever applicationId and skycId are passed.
     */
    override fun getCachedSkycData(applicationId: String, skycId: String): Single<BosKYCCreateAppResponseDtoWrapper> {
        return mockAssetManager.loadSingle(BosKYCCreateAppResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_CHECK_BUSINESS_ELIGIBILITY", "_private_company")
    }

    /**
     * productId does not affect the asset, so every product gets the same eligible account list.
     */
    override fun getEligibleAccounts(productId: String): Single<EligibleAccountsDtoWrapper> {
        return mockAssetManager.loadSingle(EligibleAccountsDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_ELIGIBLE_ACCOUNTS")
    }

    /**
     * resourceId may be null; neither argument enters the path, so null and non-null give the same
     * response.
     */
    override fun getEligibleJointHoldersV2(resourceId: String?, productId: String): Single<EligibleJointAccountHoldersDtoWrapperV2> {
        return mockAssetManager.loadSingle(EligibleJointAccountHoldersDtoWrapperV2::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_JOINT_ACCOUNT_HOLDERS_V2")
    }

    /**
     * Reads getOffset, a folder separate from the patchOffset folder used by
     * patchOffsetApplication, although both decode the same wrapper type.
     */
    override fun getOffsetApplication(applicationId: String): Single<OffsetApplicationResponseDtoWrapper> {
        return mockAssetManager.loadSingle(OffsetApplicationResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_OFFSET")
    }

    /**
     * Decoded as String rather than a DTO, so the Single emits the asset as a String.
     */
    override fun getOtpSms(resourceId: String?): Single<String> {
        return mockAssetManager.loadSingle(String::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_OTP_SMS")
    }

    /**
     * getPartyReadiness, matchParty, registerParty and verifyParty all take NtbPartyDto, but each
     * reads its own folder.
     */
    override fun getPartyReadiness(ntbPartyDto: NtbPartyDto): Single<NtbPartyReadinessResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbPartyReadinessResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_PARTY_READINESS")
    }

    /**
     * The four product offer methods all decode ProductOfferListDtoWrapperV2V3. Each reads its own
     * folder, so the V2, V3 and eligibility responses can differ.
     */
    override fun getProductOffersEligibilityV2(): Single<ProductOfferListDtoWrapperV2V3> {
        return mockAssetManager.loadSingle(ProductOfferListDtoWrapperV2V3::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_PRODUCT_OFFERS_ELIGIBILITY_V2")
    }

    override fun getProductOffersEligibilityV3(): Single<ProductOfferListDtoWrapperV2V3> {
        return mockAssetManager.loadSingle(ProductOfferListDtoWrapperV2V3::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_PRODUCT_OFFERS_ELIGIBILITY_V3")
    }

    override fun getProductOffersV2(): Single<ProductOfferListDtoWrapperV2V3> {
        return mockAssetManager.loadSingle(ProductOfferListDtoWrapperV2V3::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_PRODUCT_OFFERS_V2")
    }

    override fun getProductOffersV3(): Single<ProductOfferListDtoWrapperV2V3> {
        return mockAssetManager.loadSingle(ProductOfferListDtoWrapperV2V3::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_PRODUCT_OFFERS_V3")
    }

    override fun getReferenceData(referenceDataRequestDto: ReferenceDataRequestDto): Single<ReferenceDataResponseDtoWrapper> {
        // Only the first reference list in the request picks the asset; any further entries are
        // ignored. If referenceDataPayLoad is empty, listName is null, and the template below
        // produces the suffix "_null".
        val listName = referenceDataRequestDto.referenceDataPayLoad.firstOrNull()?.listName

        // Example: a first entry with listName "titles" gives the suffix "_titles" under the
        // getReferenceData folder.
        return mockAssetManager.loadSingle(ReferenceDataResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_REFERENCE_DATA", "_$listName")
    }

    /**
     * applicationId is not used; the same SKYC id asset is returned for any application.
     */
    override fun getSkycId(applicationId: String): Single<BosSkycIdResponseDtoWrapper> {
        return mockAssetManager.loadSingle(BosSkycIdResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_SKYC_ID")
    }

    override fun getTDApplication(applicationId: String): Single<TDApplicationResponseWrapperDto> {
        return mockAssetManager.loadSingle(TDApplicationResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_TD_APPLICATION")
    }

    /**
     * Takes no arguments and always reads the getUserReadiness folder.
     */
    override fun getUserReadiness(): Single<NtbUserReadinessResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbUserReadinessResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_GET_USER_READINESS")
    }

    /**
     * The invitation code is not checked. The token wrapper comes from its own joinInvitation
     * folder, not from the refresh or uplift folders used by authorizeUser.
     */
    override fun joinInvitation(invitationCodeDto: InvitationCodeDto): Single<NtbTokenResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbTokenResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_JOIN_INVITATION")
    }

    override fun matchParty(ntbPartyDto: NtbPartyDto): Single<MatchPartyResponseWrapperDto> {
        return mockAssetManager.loadSingle(MatchPartyResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_MATCH_PARTY")
    }

    /**
     * Shares its folder and response type with openOffsetAccountV2 below, so editing that asset
     * changes both responses.
     */
    override fun openApplicationV2(openAccountRequestDto: NtbUpdateApplicationRequestDto): Single<OpenAccountResponseWrapperDto> {
        return mockAssetManager.loadSingle(OpenAccountResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_OPEN_APPLICATION_V2")
    }

    /**
     * Returns OpenOffsetResponseDto from the openOffset folder, a different type and folder from
     * openOffsetAccountV2.
     */
    override fun openOffsetAccount(openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto> {
        return mockAssetManager.loadSingle(OpenOffsetResponseDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_OPEN_OFFSET")
    }

    /**
     * Reads the openApplicationV2 folder rather than an offset-specific one, so it returns the
     * same response as openApplicationV2.
     */
    override fun openOffsetAccountV2(openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenAccountResponseWrapperDto> {
        return mockAssetManager.loadSingle(OpenAccountResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_OPEN_APPLICATION_V2")
    }

    /**
     * Returns the patchOffset asset; neither applicationId nor the payload affects it.
     */
    override fun patchOffsetApplication(applicationId: String, application: OffsetApplicationRequestPayloadDto): Single<OffsetApplicationResponseDtoWrapper> {
        return mockAssetManager.loadSingle(OffsetApplicationResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_PATCH_OFFSET")
    }

    /**
     * The party DTO does not affect the response; registerParty always reads the registerParty
     * folder.
     */
    override fun registerParty(ntbPartyDto: NtbPartyDto): Single<NtbRegisterPartyResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbRegisterPartyResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_REGISTER_PARTY")
    }

    /**
     * The search payload is ignored, so every search returns the same entity list.
     */
    override fun searchBusinessEntities(bosEntitySearchPayLoadDto: BosEntitySearchPayLoadDto): Single<BosEntitySearchResponseDtoWrapper> {
        return mockAssetManager.loadSingle(BosEntitySearchResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_SEARCH_BUSINESS_ENTITIES")
    }

    /**
     * The OTP request contents do not affect the response.
     */
    override fun sendOtpSms(sendOtpSmsDto: SendOtpSmsDto): Single<SendOtpSmsResponseWrapperDto> {
        return mockAssetManager.loadSingle(SendOtpSmsResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_SEND_OTP_SMS")
    }

    /**
     * body is typed Any and is not read. The response comes from the submitOffset folder and is
     * decoded as the offset submit wrapper.
     */
    override fun submitApplication(applicationId: String, version: String, body: Any): Single<OffsetSubmitApplicationResponseDtoWrapper> {
        return mockAssetManager.loadSingle(OffsetSubmitApplicationResponseDtoWrapper::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_SUBMIT_OFFSET")
    }

    /**
     * Reads the submitApplication folder; body is typed Any and does not affect the result.
     */
    override fun submitNtbApplication(applicationId: String, body: Any): Single<NtbSubmitApplicationResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbSubmitApplicationResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_SUBMIT_APPLICATION")
    }

    /**
     * Unlike the other TD calls, this decodes SubmitTDApplicationResponseDto; applicationId and
     * version do not change the path.
     */
    override fun submitTDApplication(applicationId: String, version: String, body: Any): Single<SubmitTDApplicationResponseDto> {
        return mockAssetManager.loadSingle(SubmitTDApplicationResponseDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_SUBMIT_TD_APPLICATION")
    }

    /**
     * updateEvStatus, applicationId and the request all leave the asset path unchanged.
     */
    override fun updateApplication(applicationId: String, application: NtbUpdateApplicationRequestDto, updateEvStatus: Boolean): Single<NtbUpdateApplicationResponseDto> {
        return mockAssetManager.loadSingle(NtbUpdateApplicationResponseDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_UPDATE_APPLICATION")
    }

    /**
     * Reads updateTdApplication, which is separate from the create and get TD folders.
     */
    override fun updateTDApplication(applicationId: String, application: TDUpdateApplicationRequestDto): Single<TDApplicationResponseWrapperDto> {
        return mockAssetManager.loadSingle(TDApplicationResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_UPDATE_TD_APPLICATION")
    }

    /**
     * validateOtpSms and verifyApplication both decode NtbAuthCodeResponseWrapperDto, each from
     * its own folder.
     */
    override fun validateOtpSms(validateOtpSmsDto: ValidateOtpSmsDto): Single<NtbAuthCodeResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbAuthCodeResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_VALIDATE_OTP_SMS")
    }

    /**
     * The verification DTO is not inspected; the same auth code asset is returned for any input.
     */
    override fun verifyApplication(verifyApplicationDto: VerifyApplicationDto): Single<NtbAuthCodeResponseWrapperDto> {
        return mockAssetManager.loadSingle(NtbAuthCodeResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_VERIFY_APPLICATION")
    }

    /**
     * Reads verifyParty; the party details do not decide the outcome, which comes entirely from
     * that asset.
     */
    override fun verifyParty(ntbPartyDto: NtbPartyDto): Single<VerifyPartyResponseWrapperDto> {
        return mockAssetManager.loadSingle(VerifyPartyResponseWrapperDto::class.java, "$FOLDER_NAME_NEW_TO_BANK_API/$ASSET_FOLDER_VERIFY_PARTY")
    }
}
