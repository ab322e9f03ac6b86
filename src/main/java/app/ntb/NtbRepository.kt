/*
 * Declares the data operations for Ntb applications: reference data, tokens, matching and
 * registering a party, saving and submitting applications, Bos entity search, Skyc applications,
 * one-time passwords and user readiness. Apart from getReferenceData, clearCache and resetState,
 * each operation returns an RxJava Single or Completable, so callers get results by subscribing.
 * Some operations take a transform function instead of a value, so the change applies to whatever
 * state is currently held.
 */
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
import io.reactivex.Completable
import io.reactivex.Single

interface NtbRepository {
    /**
     * Returns the response directly instead of through a Single, so the caller waits for it;
     * getReferenceDataAsync is the deferred form.
     */
    fun getReferenceData(referenceDataRequest: ReferenceDataRequest): ReferenceDataResponse
    fun getReferenceDataAsync(referenceDataRequest: ReferenceDataRequest): Single<ReferenceDataResponse>

    fun getToken(): Single<NtbTokenDetails>

    /**
     * isJoint defaults to null, so omitting it passes no value at all rather than false.
     */
    fun matchParty(ntbPersonalInfo: NtbPersonalInfo, isJoint: Boolean? = null): Single<MatchPartyResponse>
    fun verifyParty(ntbParty: NtbParty): Single<VerifyPartyResponse>
    fun registerParty(ntbParty: NtbParty): Single<NtbRegisterPartyResponse>
    /**
     * Callers pass a function from the current party to the changed one, so unchanged fields need
     * not be known; the Single emits the resulting party.
     */
    fun updateParty(update: (NtbParty) -> NtbParty): Single<NtbParty>
    fun getParty(): Single<NtbParty>
    fun verifyApplication(firstName: String, lastName: String): Completable
    fun checkUsername(username: String): Single<Boolean>
    fun checkPassword(password: String): Single<CheckPasswordResponse>
    fun upliftToken(authCode: String): Single<NtbTokenDetails>
    /**
     * Same transform pattern as updateParty, applied to the local state.
     */
    fun updateLocalState(update: (NtbLocalState) -> NtbLocalState): Single<NtbLocalState>

    /**
     * Missing personal info comes back as an Option value rather than as an error.
     */
    fun getPersonalInfo(): Single<Option<NtbPersonalInfo>>

    fun getApplication(applicationId: String, forceRefresh: Boolean = false): Single<NtbApplication>

    fun linkMacId(applicationId: String, macId: String): Completable

    fun findApplication(id: String, productId: String, abn: String): Single<NtbApplication>

    fun joinInvitation(invitationCode: String): Single<NtbTokenDetails>

    fun getLocalState(): Single<NtbLocalState>

    /**
     * Takes the whole application; updateEvStatus defaults to false, and the overload below
     * identifies the application by id instead.
     */
    fun updateApplication(application: NtbApplication, updateEvStatus: Boolean = false): Completable

    /**
     * Records the applicant's choice about the joint applicant on the application ([action], such as
     * "skip_invite"), held by a temporary applicant of the id type [tempId].
     */
    fun updateApplication(applicationId: String, tempId: String, action: String): Completable
    /**
     * The contact-saving methods differ in which fields may be null: here dob, email and mobile
     * are optional.
     */
    fun saveContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): Completable
    /**
     * Unlike the others, the application id may be null here while email and mobile are required.
     */
    fun savePartyDetails(
        applicationId: String?,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String,
        mobile: String
    ): Completable
    fun updateContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): Completable
    /**
     * Every field is non-null, so all must be known before this call.
     */
    fun saveApplicantDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String,
        email: String,
        mobile: String
    ): Completable
    fun savePersonalDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?
    ): Completable

    /**
     * All filters after applicationId default to null, so callers pass only the attributes they
     * have.
     */
    fun deleteJointApplicantFor(
        applicationId: String,
        firstName: String? = null,
        lastName: String? = null,
        dob: String? = null,
        idType: String? = null,
        jointType: String? = null
    ): Completable


    fun discardDraft(): Completable

    fun getApplications(): Single<List<NtbApplication>>
    /**
     * Emits only ids, where getApplications emits whole applications.
     */
    fun listApplicationIds(): Single<List<String>>

    fun deleteApplication(applicationId: String): Completable

    /**
     * Submission takes an MFA action and comes in two forms, by application object or by id;
     * resubmitApplication uses the id form.
     */
    fun submitApplication(application: NtbApplication, mfaAction: String): Single<NtbSubmitApplicationResponse>
    fun submitApplicationById(applicationId: String, mfaAction: String): Single<NtbSubmitApplicationResponse>

    /**
     * Creates a new application for the chosen product (and the business number of the chosen
     * business, if any) and returns it as the service made it.
     */
    fun submitApplication(applicationId: String, productId: String, abn: String?): Single<NtbApplication>
    fun resubmitApplication(applicationId: String, mfaAction: String): Single<NtbSubmitApplicationResponse>

    fun searchBosEntities(bosEntitySearchPayLoad: BosEntitySearchPayLoad): Single<BosEntitySearchResponse>
    fun createSkycApplication(
        applicationId: String,
        bosKYCCreateAppRequestPayLoad: BosKYCCreateAppRequestPayLoad,
        bsaConfig: BsaConfig
    ): Single<BosSKYCSearchResponse>

    fun getCachedSkycData(applicationId: String, skycId: String): Single<BosSKYCSearchResponse>

    /**
     * clearCache and resetState return no Rx type, so there is nothing to subscribe to.
     */
    fun clearCache()

    fun resetState()

    /**
     * Completes without a value, so success or failure is all the caller learns.
     */
    fun createNtbSession(username: String, password: String): Completable

    fun sendOtpSms(mobile: String): Single<SendOtpSmsResponse>
    /**
     * Needs the same mobile plus a challenge id and code, and signals only success or failure.
     */
    fun validateOtp(mobile: String, challengeId: String, otpCode: String): Completable

    fun getUserReadiness(): Single<NtbUserReadiness>

    /**
     * Takes a party explicitly, whereas getUserReadiness takes no input.
     */
    fun checkUserReadiness(ntbParty: NtbParty): Single<NtbUserReadiness>
}
