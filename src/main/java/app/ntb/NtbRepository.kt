package app.ntb

import app.option.Option
import au.com.valrevan.repository.bos.model.BosEntitySearchPayLoad
import au.com.valrevan.repository.bos.model.BosEntitySearchResponse
import au.com.valrevan.repository.bos.model.BosKYCCreateAppRequestPayLoad
import au.com.valrevan.repository.bos.model.BosSKYCSearchResponse
import au.com.valrevan.repository.bos.model.BsaConfig
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import au.com.valrevan.repository.ntb.model.CheckPasswordResponse
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.ntb.model.NtbRegisterPartyResponse
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.NtbTokenDetails
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
import au.com.valrevan.repository.ntb.model.SendOtpSmsResponse
import au.com.valrevan.repository.ntb.model.VerifyPartyResponse
import fu.b_2
import fu.v_2

/**
 * Methods that return a value directly are synchronous; getReferenceDataAsync is the deferred form
 * of the same lookup.
 */
interface NtbRepository {
    fun getReferenceData(referenceDataRequest: ReferenceDataRequest): ReferenceDataResponse
    fun getReferenceDataAsync(referenceDataRequest: ReferenceDataRequest): v_2<ReferenceDataResponse>

    fun getToken(): v_2<NtbTokenDetails>

    /**
     * isJoint defaults to null, so callers that leave it out pass no joint flag rather than false.
     */
    fun matchParty(ntbPersonalInfo: NtbPersonalInfo, isJoint: Boolean? = null): v_2<MatchPartyResponse>
    fun verifyParty(ntbParty: NtbParty): v_2<VerifyPartyResponse>
    fun registerParty(ntbParty: NtbParty): v_2<NtbRegisterPartyResponse>
    /**
     * The caller supplies a transform from the current party to the new one instead of a whole
     * replacement party.
     */
    fun updateParty(update: (NtbParty) -> NtbParty): v_2<NtbParty>
    fun getParty(): v_2<NtbParty>
    fun verifyApplication(firstName: String, lastName: String): b_2
    fun checkUsername(username: String): v_2<Boolean>
    fun checkPassword(password: String): v_2<CheckPasswordResponse>
    fun upliftToken(authCode: String): v_2<NtbTokenDetails>
    /**
     * Same transform pattern as updateParty: the current local state goes in and the value
     * returned is what gets stored.
     */
    fun updateLocalState(update: (NtbLocalState) -> NtbLocalState): v_2<NtbLocalState>

    fun getPersonalInfo(): v_2<Option<NtbPersonalInfo>>

    /**
     * forceRefresh defaults to false, so callers that leave it out may be served a previously
     * fetched application.
     */
    fun getApplication(applicationId: String, forceRefresh: Boolean = false): v_2<NtbApplication>

    fun linkMacId(applicationId: String, macId: String): b_2

    fun findApplication(id: String, productId: String, abn: String): v_2<NtbApplication>

    fun joinInvitation(invitationCode: String): v_2<NtbTokenDetails>

    fun getLocalState(): v_2<NtbLocalState>

    fun updateApplication(application: NtbApplication, updateEvStatus: Boolean = false): b_2

    /**
     * Records the applicant's choice about the joint applicant on the application ([action], such as
     * "skip_invite"), held by a temporary applicant of the id type [tempId].
     */
    fun updateApplication(applicationId: String, tempId: String, action: String): b_2
    fun saveContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): b_2
    /**
     * Unlike the other save methods, applicationId may be null here, while email and mobile are
     * required.
     */
    fun savePartyDetails(
        applicationId: String?,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String,
        mobile: String
    ): b_2
    fun updateContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): b_2
    fun saveApplicantDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String,
        email: String,
        mobile: String
    ): b_2
    fun savePersonalDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?
    ): b_2

    /**
     * Only applicationId is required; each other filter defaults to null when omitted.
     */
    fun deleteJointApplicantFor(
        applicationId: String,
        firstName: String? = null,
        lastName: String? = null,
        dob: String? = null,
        idType: String? = null,
        jointType: String? = null
    ): b_2


    fun discardDraft(): b_2

    fun getApplications(): v_2<List<NtbApplication>>
    fun listApplicationIds(): v_2<List<String>>

    fun deleteApplication(applicationId: String): b_2

    /**
     * mfaAction names the multi-factor action the submission is made under.
     */
    fun submitApplication(application: NtbApplication, mfaAction: String): v_2<NtbSubmitApplicationResponse>
    /**
     * Same as submitApplication, but takes only the id rather than a full application object.
     */
    fun submitApplicationById(applicationId: String, mfaAction: String): v_2<NtbSubmitApplicationResponse>

    /**
     * Creates a new application for the chosen product (and the business number of the chosen
     * business, if any) and returns it as the service made it.
     */
    fun submitApplication(applicationId: String, productId: String, abn: String?): v_2<NtbApplication>
    fun resubmitApplication(applicationId: String, mfaAction: String): v_2<NtbSubmitApplicationResponse>

    fun searchBosEntities(bosEntitySearchPayLoad: BosEntitySearchPayLoad): v_2<BosEntitySearchResponse>
    fun createSkycApplication(
        applicationId: String,
        bosKYCCreateAppRequestPayLoad: BosKYCCreateAppRequestPayLoad,
        bsaConfig: BsaConfig
    ): v_2<BosSKYCSearchResponse>

    fun getCachedSkycData(applicationId: String, skycId: String): v_2<BosSKYCSearchResponse>

    fun clearCache()

    fun resetState()

    fun createNtbSession(username: String, password: String): b_2

    fun sendOtpSms(mobile: String): v_2<SendOtpSmsResponse>
    fun validateOtp(mobile: String, challengeId: String, otpCode: String): b_2

    fun getUserReadiness(): v_2<NtbUserReadiness>

    /**
     * Takes an explicit party, whereas getUserReadiness takes no arguments.
     */
    fun checkUserReadiness(ntbParty: NtbParty): v_2<NtbUserReadiness>
}
