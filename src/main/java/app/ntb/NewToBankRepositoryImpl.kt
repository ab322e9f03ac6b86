package app.ntb

import com.valrevan.service.api.ntb.model.NtbCreateApplicationReqeustDto
import app.cache2.CacheDependency
import app.cache2.CacheInvalidator
import app.cache2.SwitchableCache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.mapping2.BosEntitySearchPayLoadMapper
import app.mapping2.BosEntitySearchResponseMapper
import app.mapping2.BosKYCCreateAppRequestPayLoadMapper
import app.mapping2.BosSKYCSearchResponseMapper
import app.mapping2.ReferenceDataRequestMapper
import app.mapping2.ReferenceDataResponseMapper
import app.ntb.mapping.ApplicationMapper
import app.ntb.mapping.CheckPasswordResponseMapper
import app.ntb.mapping.MatchPartyResponseMapper
import app.ntb.mapping.NtbApplicationListMapper
import app.ntb.mapping.NtbApplicationToUpdateRequestMapper
import app.ntb.mapping.NtbPartyReadinessMapper
import app.ntb.mapping.PartyDtoMapper
import app.ntb.mapping.PersonalInfoDtoMapper
import app.ntb.mapping.RegisterPartyResponseMapper
import app.ntb.mapping.SendOtpSmsResponseMapper
import app.ntb.mapping.SubmitApplicationResponseMapper
import app.ntb.mapping.TokenDetailsMapper
import app.ntb.mapping.UserReadinessMapper
import app.ntb.mapping.VerifyPartyResponseMapper
import app.option.Option
import app.session.NtbSessionManager
import au.com.valrevan.repository.bos.model.BosEntitySearchPayLoad
import au.com.valrevan.repository.bos.model.BosEntitySearchResponse
import au.com.valrevan.repository.bos.model.BosKYCCreateAppRequestPayLoad
import au.com.valrevan.repository.bos.model.BosSKYCSearchResponse
import au.com.valrevan.repository.bos.model.BsaConfig
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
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
import cacheutil.fetchCachedOrRemote
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.ntb.model.AddJointApplicantDto
import fu.u_2
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The new-to-bank repository over NewToBankService. The applicant's party (the draft, until resetState) and the
 * flow's local state are held here; applications and reference data are fetched
 * through fetchCachedOrRemote into the NTB cache (the switchable cache the NTB flow uses) and
 * dropped again, through the CacheInvalidator, when an update, a joint applicant change or a
 * submission makes them stale, or all at once by clearCache.
 * The session's tokens are kept by the NtbSessionManager: every call that yields a token saves it
 * there, and getToken serves the saved token while it is valid, refreshing it otherwise.
 */
class NewToBankRepositoryImpl(
    private val requestScheduler: SchedulerProvider,
    private val ntbCache: SwitchableCache,
    private val ntbSessionManager: NtbSessionManager,
    private val newToBankService: NewToBankService,
    private val encryptedRepository: EncryptedRepository,
    private val cacheDependencyManager: CacheInvalidator,
    private val clusterRequest: RequestDeduplicator,
    private val ioScheduler: u_2,
    private val authenticationService: AuthenticationService,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : NtbRepository {

    private val applicationMapper = ApplicationMapper()
    private val applicationListMapper = NtbApplicationListMapper()
    private val updateRequestMapper = NtbApplicationToUpdateRequestMapper()
    private val partyDtoMapper = PartyDtoMapper()
    private val personalInfoDtoMapper = PersonalInfoDtoMapper()
    private val tokenDetailsMapper = TokenDetailsMapper()

    private val party = AtomicReference(NtbParty())
    private val localState = AtomicReference(NtbLocalState.DEFAULT_STATE)

    init {
        // Each request that changes applications makes every cached application stale. The app
        // module registers the submit request itself (with the accounts it changes), and a key can
        // be registered once: a submit invalidates the applications through the update request.
        listOf(
            NewToBankService.REQUEST_UPDATE_APPLICATION,
            NewToBankService.REQUEST_ADD_JOINT_APPLICANT,
            NewToBankService.REQUEST_DELETE_JOINT_APPLICANT
        ).forEach { request ->
            cacheDependencyManager.register(
                CacheDependency.Builder(request)
                    .dependsOn(KEY_APPLICATION)
                    .dependsOn(KEY_APPLICATIONS)
                    .build()
            )
        }
    }

    // ---- reference data and business entities ----

    override fun getReferenceData(referenceDataRequest: ReferenceDataRequest): ReferenceDataResponse =
        getReferenceDataAsync(referenceDataRequest).blockingGet()

    override fun getReferenceDataAsync(referenceDataRequest: ReferenceDataRequest): Single<ReferenceDataResponse> =
        fetchCachedOrRemote(
            ReferenceDataResponse::class.java,
            "$KEY_REFERENCE_DATA.${referenceDataRequest.listName}.${referenceDataRequest.groups.orEmpty().joinToString(",")}",
            forceRefresh = false,
            saveToCache = true,
            expireInMillisecond = CACHE_EXPIRY_MS,
            cache = ntbCache,
            analytics = null
        ) {
            newToBankService.getReferenceData(ReferenceDataRequestMapper().map(referenceDataRequest))
                .map { ReferenceDataResponseMapper().map(it) }
                .subscribeOn(ioScheduler)
        }.firstOrError()

    override fun searchBosEntities(bosEntitySearchPayLoad: BosEntitySearchPayLoad): Single<BosEntitySearchResponse> =
        newToBankService.searchBusinessEntities(BosEntitySearchPayLoadMapper().map(bosEntitySearchPayLoad))
            .map { BosEntitySearchResponseMapper().map(it) }
            .subscribeOn(ioScheduler)

    /**
     * Asks for the business eligibility check, then polls for the application's SKYC id every
     * createAppPollingIntervalSeconds until the service has one, and reads the SKYC data under it.
     */
    override fun createSkycApplication(
        applicationId: String,
        bosKYCCreateAppRequestPayLoad: BosKYCCreateAppRequestPayLoad,
        bsaConfig: BsaConfig
    ): Single<BosSKYCSearchResponse> =
        newToBankService.checkBusinessEligibility(applicationId, BosKYCCreateAppRequestPayLoadMapper().map(bosKYCCreateAppRequestPayLoad))
            .andThen(
                Observable.interval(0L, bsaConfig.createAppPollingIntervalSeconds.toLong(), TimeUnit.SECONDS, ioScheduler)
                    .concatMapSingle { newToBankService.getSkycId(applicationId) }
                    .map { it.pollingDetails?.primarySkycDetails?.skycId.orEmpty() }
                    .filter { it.isNotBlank() }
                    .firstOrError()
            )
            .flatMap { skycId -> getCachedSkycData(applicationId, skycId) }

    override fun getCachedSkycData(applicationId: String, skycId: String): Single<BosSKYCSearchResponse> =
        newToBankService.getCachedSkycData(applicationId, skycId)
            .map { BosSKYCSearchResponseMapper().map(it) }
            .subscribeOn(ioScheduler)

    // ---- session and tokens ----

    /**
     * The saved token while it is valid; otherwise the saved token's refresh token buys a new one,
     * which is saved. Concurrent callers share one refresh.
     */
    override fun getToken(): Single<NtbTokenDetails> = Single.defer {
        val saved = ntbSessionManager.getNtbToken()
        when {
            saved != null && ntbSessionManager.isNtbTokenValid() -> Single.just(saved)
            saved != null -> clusterRequest.runOnceSingle(NewToBankService.REQUEST_REFRESH_TOKEN) {
                newToBankService.refreshToken(saved.refreshToken)
                    .map(tokenDetailsMapper::toTokenDetails)
                    .doOnSuccess(ntbSessionManager::saveNtbToken)
            }
            else -> Single.error(IllegalStateException("No NTB session"))
        }
    }

    override fun upliftToken(authCode: String): Single<NtbTokenDetails> =
        newToBankService.upliftToken(authCode)
            .map(tokenDetailsMapper::toTokenDetails)
            .doOnSuccess(ntbSessionManager::saveNtbToken)
            .subscribeOn(ioScheduler)

    override fun joinInvitation(invitationCode: String): Single<NtbTokenDetails> =
        newToBankService.joinInvitation(invitationCode)
            .map(tokenDetailsMapper::toTokenDetails)
            .doOnSuccess(ntbSessionManager::saveNtbToken)
            .subscribeOn(ioScheduler)

    /** Verifies the applicant by name; the auth code the service answers with is uplifted to a token. */
    override fun verifyApplication(firstName: String, lastName: String): Completable =
        newToBankService.verifyApplication(firstName, lastName)
            .map { requireAuthCode(it.getOrNull()?.authCode) }
            .flatMap(::upliftToken)
            .ignoreElement()

    override fun createNtbSession(username: String, password: String): Completable =
        newToBankService.createNtbSession(username, password)
            .map { requireAuthCode(it.getOrNull()?.authCode) }
            .flatMap(::upliftToken)
            .ignoreElement()

    override fun sendOtpSms(mobile: String): Single<SendOtpSmsResponse> =
        newToBankService.sendOtpSms(mobile)
            .map(SendOtpSmsResponseMapper()::toSendOtpSmsResponse)
            .subscribeOn(ioScheduler)

    override fun validateOtp(mobile: String, challengeId: String, otpCode: String): Completable =
        newToBankService.validateOtp(mobile, challengeId, otpCode)
            .map { requireAuthCode(it.getOrNull()?.authCode) }
            .flatMap(::upliftToken)
            .ignoreElement()

    private fun requireAuthCode(authCode: String?): String =
        authCode?.takeIf(String::isNotBlank) ?: throw IllegalStateException("No auth code in the answer")

    // ---- party ----

    override fun matchParty(ntbPersonalInfo: NtbPersonalInfo, isJoint: Boolean?): Single<MatchPartyResponse> =
        newToBankService.matchParty(personalInfoDtoMapper.toPersonalInfoDto(ntbPersonalInfo), isJoint)
            .map(MatchPartyResponseMapper()::toMatchPartyResponse)
            .subscribeOn(ioScheduler)

    override fun verifyParty(ntbParty: NtbParty): Single<VerifyPartyResponse> =
        newToBankService.verifyParty(partyDtoMapper.toPartyDto(ntbParty))
            .map(VerifyPartyResponseMapper()::toVerifyPartyResponse)
            .subscribeOn(ioScheduler)

    override fun registerParty(ntbParty: NtbParty): Single<NtbRegisterPartyResponse> =
        newToBankService.registerParty(partyDtoMapper.toPartyDto(ntbParty))
            .map(RegisterPartyResponseMapper()::toRegisterPartyResponse)
            .subscribeOn(ioScheduler)

    override fun getParty(): Single<NtbParty> = Single.fromCallable { party.get() }

    override fun updateParty(update: (NtbParty) -> NtbParty): Single<NtbParty> =
        Single.fromCallable { party.updateAndGet(update) }

    override fun getPersonalInfo(): Single<Option<NtbPersonalInfo>> =
        getParty().map { Option.of(it.ntbPersonalInfo) }

    override fun checkUsername(username: String): Single<Boolean> =
        newToBankService.checkUsername(username).map { it.valid }.subscribeOn(ioScheduler)

    override fun checkPassword(password: String): Single<CheckPasswordResponse> =
        newToBankService.checkPassword(password)
            .map(CheckPasswordResponseMapper()::toCheckPasswordResponse)
            .subscribeOn(ioScheduler)

    override fun getUserReadiness(): Single<NtbUserReadiness> =
        newToBankService.getUserReadiness()
            .map(UserReadinessMapper()::toUserReadiness)
            .subscribeOn(ioScheduler)

    override fun checkUserReadiness(ntbParty: NtbParty): Single<NtbUserReadiness> =
        newToBankService.getPartyReadiness(partyDtoMapper.toPartyDto(ntbParty))
            .map(NtbPartyReadinessMapper()::toReadiness)
            .subscribeOn(ioScheduler)

    // ---- local state ----

    override fun getLocalState(): Single<NtbLocalState> = Single.fromCallable { localState.get() }

    override fun updateLocalState(update: (NtbLocalState) -> NtbLocalState): Single<NtbLocalState> =
        Single.fromCallable { localState.updateAndGet(update) }

    // ---- applications ----

    /** Served from the cache while fresh, unless forceRefresh. */
    override fun getApplication(applicationId: String, forceRefresh: Boolean): Single<NtbApplication> =
        fetchCachedOrRemote(
            NtbApplication::class.java,
            "$KEY_APPLICATION.$applicationId",
            forceRefresh = forceRefresh,
            saveToCache = true,
            expireInMillisecond = CACHE_EXPIRY_MS,
            cache = ntbCache,
            analytics = null
        ) {
            newToBankService.getApplication(applicationId)
                .map(applicationMapper::toApplication)
                .subscribeOn(ioScheduler)
        }.firstOrError()

    override fun getApplications(): Single<List<NtbApplication>> =
        clusterRequest.runOnceSingle(NewToBankService.REQUEST_GET_APPLICATIONS) {
            newToBankService.getApplications()
                .map(applicationListMapper::toApplications)
                .subscribeOn(ioScheduler)
        }.map { list -> list.filterNot { it.id in deletedApplicationIds() } }

    /** The employment statuses that ask for an occupation, as its callers read it (the reference data's has_occupation). */
    override fun listApplicationIds(): Single<List<String>> =
        getReferenceDataAsync(ReferenceDataRequest(ListName.EMPLOYMENT_STATUS.value)).map { data ->
            data.referenceData?.firstOrNull()?.listItem.orEmpty().filter { it.attributes?.hasOccupation == true }.mapNotNull { it.title }
        }

    /**
     * The application with this id; failing that, the one for this product whose business has
     * this ABN.
     */
    override fun findApplication(id: String, productId: String, abn: String): Single<NtbApplication> =
        getApplications().map { list ->
            list.firstOrNull { it.id == id }
                ?: list.firstOrNull { it.productId == productId && it.businessCustomer?.abn == abn }
                ?: throw NoSuchElementException("No application $id")
        }

    override fun updateApplication(applicationId: String, tempId: String, action: String): Completable =
        newToBankService.addJointApplicant(applicationId, action, AddJointApplicantDto())
            .doOnComplete { cacheDependencyManager.invalidate(NewToBankService.REQUEST_ADD_JOINT_APPLICANT) }
            .subscribeOn(ioScheduler)

    override fun updateApplication(application: NtbApplication, updateEvStatus: Boolean): Completable =
        newToBankService.updateApplication(application.id, updateRequestMapper.toUpdateApplicationRequest(application), updateEvStatus)
            .ignoreElement()
            .doOnComplete { cacheDependencyManager.invalidate(NewToBankService.REQUEST_UPDATE_APPLICATION) }
            .subscribeOn(ioScheduler)

    /** Makes macId the primary applicant's id. */
    override fun linkMacId(applicationId: String, macId: String): Completable =
        getApplication(applicationId).flatMapCompletable { application ->
            updateApplication(
                application.copy(
                    primaryApplicant = application.primaryApplicant.copy(
                        applicantId = macId,
                        applicantIdType = NtbApplication.Applicant.APPLICANT_ID_TYPE_MACID
                    )
                )
            )
        }

    override fun saveContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): Completable = editApplicant(applicationId, false, firstName, lastName, dob) {
        it.copy(email = email ?: it.email, mobile = mobile ?: it.mobile)
    }

    /**
     * The party's personal info is always saved; with an application, its applicant of that name
     * takes the contact details too.
     */
    override fun savePartyDetails(
        applicationId: String?,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String,
        mobile: String
    ): Completable {
        val saveParty = updateParty { party ->
            val info = party.ntbPersonalInfo ?: NtbPersonalInfo()
            party.copy(
                ntbPersonalInfo = info.copy(
                    dateOfBirth = dob ?: info.dateOfBirth,
                    emailAddress = email,
                    mobile = mobile
                )
            )
        }.ignoreElement()
        return if (applicationId == null) saveParty
        else saveParty.andThen(saveContactDetails(applicationId, firstName, lastName, dob, email, mobile))
    }

    /** As saveContactDetails, but on the application as the service holds it now. */
    override fun updateContactDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String?,
        mobile: String?
    ): Completable = editApplicant(applicationId, true, firstName, lastName, dob) {
        it.copy(email = email ?: it.email, mobile = mobile ?: it.mobile)
    }

    /**
     * Adds a joint applicant under the local state's joint type, then writes its details into the
     * application: a joint applicant of that name takes them, or a new one is appended.
     */
    override fun saveApplicantDetails(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String,
        email: String,
        mobile: String
    ): Completable = getLocalState().flatMapCompletable { state ->
        newToBankService.addJointApplicant(
            applicationId,
            state.jointType.toApplicationJointType() ?: NtbApplication.JOINT_TYPE_SKIP_INVITE,
            AddJointApplicantDto()
        ).doOnComplete { cacheDependencyManager.invalidate(NewToBankService.REQUEST_ADD_JOINT_APPLICANT) }
            .andThen(getApplication(applicationId, true))
            .flatMapCompletable { application ->
                val joint = application.getJointApplicant(
                    applicantFirstName = firstName,
                    applicantLastName = lastName,
                    applicantDob = dob
                )
                val jointApplicants = if (joint != null) {
                    application.jointApplicants.map {
                        if (it === joint) it.copy(email = email, mobile = mobile) else it
                    }
                } else {
                    application.jointApplicants + NtbApplication.Applicant(
                        jointType = state.jointType.toApplicationJointType(),
                        applicantId = null,
                        applicantIdType = null,
                        firstName = firstName,
                        lastName = lastName,
                        name = "$firstName $lastName",
                        dob = dob,
                        mobile = mobile,
                        email = email,
                        belriViaDetails = null,
                        cardDetails = null
                    )
                }
                updateApplication(application.copy(jointApplicants = jointApplicants))
            }
    }

    override fun savePersonalDetails(applicationId: String, firstName: String, lastName: String, dob: String?): Completable =
        getApplication(applicationId).flatMapCompletable { application ->
            updateApplication(
                application.copy(
                    primaryApplicant = application.primaryApplicant.copy(
                        firstName = firstName,
                        lastName = lastName,
                        name = "$firstName $lastName",
                        dob = dob ?: application.primaryApplicant.dob
                    )
                )
            )
        }

    /** Deletes every joint applicant (with an id) that matches each filter given. */
    override fun deleteJointApplicantFor(
        applicationId: String,
        firstName: String?,
        lastName: String?,
        dob: String?,
        idType: String?,
        jointType: String?
    ): Completable = getApplication(applicationId, true).flatMapCompletable { application ->
        val ids = application.jointApplicants.filter {
            (firstName == null || it.firstName.equals(firstName, ignoreCase = true)) &&
                (lastName == null || it.lastName.equals(lastName, ignoreCase = true)) &&
                (dob == null || it.dob == dob) &&
                (idType == null || it.applicantIdType == idType) &&
                (jointType == null || it.jointType == jointType)
        }.mapNotNull { it.applicantId }
        Observable.fromIterable(ids)
            .concatMapCompletable { newToBankService.deleteJointApplicant(applicationId, it).ignoreElement() }
            .doOnComplete { cacheDependencyManager.invalidate(NewToBankService.REQUEST_DELETE_JOINT_APPLICANT) }
            .subscribeOn(ioScheduler)
    }

    /**
     * Forgets the party drafted so far (and its request ids); the local state, which the flow has
     * just set up when it discards the draft, is kept.
     */
    override fun discardDraft(): Completable = Completable.fromAction {
        party.set(NtbParty())
        partyDtoMapper.clearCache()
    }

    /**
     * The service offers no delete: the application is dropped from this device, which lists it
     * no more.
     */
    override fun deleteApplication(applicationId: String): Completable = Completable.fromAction {
        val deleted = deletedApplicationIds() + applicationId
        encryptedRepository.putString(KEY_DELETED_APPLICATIONS, deleted.joinToString(","))
        ntbCache.remove("$KEY_APPLICATION.$applicationId")
    }

    private fun deletedApplicationIds(): Set<String> =
        encryptedRepository.getString(KEY_DELETED_APPLICATIONS, "").split(",").filter(String::isNotEmpty).toSet()

    /**
     * Saves the application as given, then submits it; submissions under the same MFA action of
     * one application share one request.
     */
    override fun submitApplication(application: NtbApplication, mfaAction: String): Single<NtbSubmitApplicationResponse> =
        updateApplication(application).andThen(submitApplicationById(application.id, mfaAction))

    /**
     * The service's create call takes no fields: the product and business number stay in the local
     * state, and the application's later updates carry them.
     */
    override fun submitApplication(applicationId: String, productId: String, abn: String?): Single<NtbApplication> =
        newToBankService.createApplication(NtbCreateApplicationReqeustDto())
            .map(applicationMapper::toApplication)
            .doOnSuccess { cacheDependencyManager.invalidate(NewToBankService.REQUEST_GET_APPLICATIONS) }
            .subscribeOn(ioScheduler)

    override fun submitApplicationById(applicationId: String, mfaAction: String): Single<NtbSubmitApplicationResponse> =
        clusterRequest.runOnceSingle("$mfaAction.$applicationId") {
            newToBankService.submitNtbApplication(applicationId)
                .map(SubmitApplicationResponseMapper()::toSubmitApplicationResponse)
                .doOnSuccess {
                    cacheDependencyManager.invalidate(NewToBankService.REQUEST_SUBMIT_NTB_APPLICATION)
                    cacheDependencyManager.invalidate(NewToBankService.REQUEST_UPDATE_APPLICATION)
                }
                .subscribeOn(ioScheduler)
        }

    /** Submits the application again as the service holds it now. */
    override fun resubmitApplication(applicationId: String, mfaAction: String): Single<NtbSubmitApplicationResponse> =
        getApplication(applicationId, true).flatMap { submitApplication(it, mfaAction) }

    // ---- reset ----

    /** Drops every cached answer (applications, reference data). */
    override fun clearCache() {
        ntbCache.reset()
    }

    /**
     * Starts the flow's state afresh: the draft party. The local state stays: the application's
     * creation, which the flows reset for, reads its product and business. The session is the
     * caller's to clear.
     */
    override fun resetState() {
        party.set(NtbParty())
        partyDtoMapper.clearCache()
    }

    /** Edits the applicant of this name (the primary one when no joint applicant has it). */
    private fun editApplicant(
        applicationId: String,
        forceRefresh: Boolean,
        firstName: String,
        lastName: String,
        dob: String?,
        edit: (NtbApplication.Applicant) -> NtbApplication.Applicant
    ): Completable = getApplication(applicationId, forceRefresh).flatMapCompletable { application ->
        val joint = application.getJointApplicant(
            applicantFirstName = firstName,
            applicantLastName = lastName,
            applicantDob = dob
        )
        val edited = if (joint != null) {
            application.copy(jointApplicants = application.jointApplicants.map { if (it === joint) edit(it) else it })
        } else {
            application.copy(primaryApplicant = edit(application.primaryApplicant))
        }
        updateApplication(edited)
    }

    companion object {
        const val KEY_APPLICATION = "getApplication"
        const val KEY_APPLICATIONS = "getApplications"
        const val KEY_REFERENCE_DATA = "getReferenceData"
        const val KEY_DELETED_APPLICATIONS = "ntbDeletedApplications"
        const val CACHE_EXPIRY_MS = 600000L
    }
}
