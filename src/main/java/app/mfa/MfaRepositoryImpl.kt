/*
 * Implements the MFA activity API as RxJava pipelines over the remote MFA service. get* methods
 * fetch the pending details of an activity by its id. start* methods first turn an
 * IdentifyMfaNotification into an MfaConfirmationDto through generateConfirmation, then post it to
 * the matching confirm endpoint. generateConfirmation may first switch the notification to a push
 * challenge, then uses the OTP, a locally generated rolling code or the Q&A answers, according to
 * the challenge type. Several payment flows can wait a fixed delay, then attach task-centre tasks,
 * and keep the unenriched result if that lookup fails. The three push-challenge flags are read
 * from remote config once, at construction, and every public pipeline subscribes on the provider's
 * mainScheduler.
 */
package app.mfa

import accounts2.AccountApi
import accounts2.fetch
import analytics2.Analytics
import analytics2.SumoEvent2 as SumoEvent
import app.cache2.Cache
import app.clock.TimeProvider
import app.core.ApiException2 as ApiException
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.payee3.TimingPaymentSource
import app.payto.PaymentMandateRepository
import app.security.mapper.BrowserRegisterRequestMapper
import app.session.SessionManager
import app.useraccount.UserAccountManager
import app.util3.ContextUtils
import app.vrr.VrrRepository
import android.content.Context
import android.location.Geocoder
import au.com.valrevan.repository.mfa.model.BrowserRegisterRequestDetails
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import au.com.valrevan.repository.mfa.model.MfaQuestion
import au.com.valrevan.repository.mfa.model.MfaQuestions
import au.com.valrevan.repository.mfa.model.MfaVrrSubmit
import au.com.valrevan.repository.payto.model.PaymentMandate
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.useraccount.model.UserAccount
import au.com.valrevan.repository.vrr.model.VrrEligibility
import com.valrevan.service.api.account.model.ClientIdentityVerificationDetailsDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.CardCredentialsRequestDto
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.MfaService.ChallengeType
import com.valrevan.service.api.mfa.MfaService.GetTasksAtEvent
import com.valrevan.service.api.mfa.Status
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.mfa.model.MfaAnswerDto
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.TaskDto
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAuthorisationsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayDto
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationRequestPayload
import com.valrevan.service.api.npp.model.NppAccountDto
import com.valrevan.service.api.payee.model.BbPayeeDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.twofa.model.SecretQAndADto
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto
import com.valrevan.service.api.user.model.UcdDto
import io.reactivex.Completable
import io.reactivex.Single
import Xx.a_2
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * context is used both for the device name in getDeviceVerificationActivityId and for the Geocoder
 * in resolveCoordinates. enableTimeDelaysForTaskCentre turns every task-centre delay in this class
 * on or off. isApigeeXEnabled chooses the branch of confirmDeviceVerificationStatus.
 */
class MfaRepositoryImpl(
    private val mfaService: MfaService,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val clusterRequest: RequestDeduplicator,
    private val rollingCodeRepository: OtpSource,
    private val userAccountRepository: UserAccountManager,
    private val accountsRepository: AccountApi,
    private val payToRepository: PaymentMandateRepository,
    private val vrrRepository: VrrRepository,
    private val paymentTimingRepository: TimingPaymentSource,
    private val kronosRepository: TimeProvider,
    private val enableTimeDelaysForTaskCentre: Boolean,
    private val remoteConfigProvider: KeyValueStore2,
    private val context: Context,
    private val analytics: Analytics,
    private val sessionManager: SessionManager,
    private val isApigeeXEnabled: Boolean,
) : MfaActivityApi {
    /**
     * Each of the three flags is true unless its remote config key returns exactly "rolling_code";
     * any other value selects push. They are computed once, when the instance is built, so a later
     * config change has no effect on an existing instance. shouldApproveByPush hands all three to
     * shouldActionBeApprovedByPush on each confirmation.
     */
    private val mboUsesPushChallenge =
        remoteConfigProvider.getString("mbo_pending_activity_challenge_method") != "rolling_code"
    private val aoUsesPushChallenge =
        remoteConfigProvider.getString("ao_pending_activity_challenge_method") != "rolling_code"
    private val pbUsesPushChallenge =
        remoteConfigProvider.getString("pb_pending_activity_challenge_method") != "rolling_code"

    /**
     * Pairs a server-sent priority with a resolved ChallengeType so getAvailableChallengeTypes can
     * sort before discarding the priority. id is left at its null default there.
     */
    data class PrioritisedChallengeType(
        val priority: Int,
        val challengeType: MfaService.ChallengeType,
        val id: String? = null
    )

    /**
     * The confirm endpoint returns a Completable, so toSingleDefault(true) turns it into a Single
     * only to fit inside flatMap after generateConfirmation. ignoreElement then drops that value,
     * and callers see only completion or the first error from either step.
     */
    override fun startDeviceVerification(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Completable {
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaChallenge(request.activityId, it, request.rsaTokenFilter(rsaToken)).toSingleDefault(true) }
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startBbFilePayment(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbFilePaymentDto> {
        // When the notification's challenge TTL has passed, the copy is switched to ROLLING_CODE
        // so that generateConfirmation produces a rolling code instead of waiting on the original
        // challenge. The confirm call still reads activityId from request, which is the same value
        // because the copy changes only the challenge.
        val notification = request.rollingIfExpired
        // Steps run in order: build the confirmation, confirm the file payment, optionally wait
        // TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, then, only when the response has an
        // activityKey, fetch the tasks recorded at the CONFIRMED event. Without an activityKey the
        // confirmed details are returned untouched.
        return notification.generateConfirmation()
            .flatMap { mfaService.confirmMfaBbFilePayment(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
            .flatMap { mfaActivityDetails ->
                mfaActivityDetails.activityKey?.let { activityKey ->
                    mfaService.getTaskDetails(activityKey, GetTasksAtEvent.CONFIRMED)
                        .map { tasks ->
                            mfaActivityDetails.tasks = tasks.data
                            // The DTO is mutated in place and returned. Because onErrorReturnItem
                            // below returns the same object, a failed task lookup yields the
                            // confirmed details with tasks left as they were instead of failing
                            // the whole payment result.
                            mfaActivityDetails
                        }
                        .onErrorReturnItem(mfaActivityDetails)
                } ?: Single.just(mfaActivityDetails)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun cancelActivity(activityId: String): Completable {
        // Passes the service Completable straight through; errors reach the caller unchanged.
        return mfaService.cancelActivity(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getPayeeActivityDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        // This reads the edit-payee endpoint, while getPayeeDetails reads the add-payee endpoint;
        // both return the same BbPayeeDto wrapper type.
        return mfaService.getMfaEditPayee(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startOpeningAccountSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {
        // Confirms through the offset-account submitting endpoint and returns that endpoint's
        // response as is.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaOffsetAccountSubmitting(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startVerifyDeviceV3Activity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceV3ActivityDetailsDto> {
        // Confirms version 3 of the device verification and returns the service's details object
        // without further mapping.
        return request.generateConfirmation()
            .flatMap { mfaService.confirmVerifyDeviceV3(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getDeviceVerificationActivityId(rsaToken: String?, appName: String, questions: List<TwoFaQuestion>?): Completable {
        // The device name is resolved on the calling thread when the method is invoked, not when
        // the returned Completable is subscribed.
        val deviceName = ContextUtils.getDeviceName(context, analytics)
        // A null questions list stays null rather than becoming empty, so the service receives no
        // answers at all. Each TwoFaQuestion is copied field for field into a SecretQAndADto.
        val answersList = questions?.map { answer ->
            SecretQAndADto(
                question = answer.question,
                answer = answer.answer
            )
        }

        // attachMfaAction is applied with the "DEVICE_VERIFICATION" action before the value is
        // dropped by ignoreElement, so callers only learn whether the request and that step
        // succeeded.
        return mfaService.getDeviceVerificationActivityId(rsaToken, deviceName, appName, answersList)
            .attachMfaAction("DEVICE_VERIFICATION")
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startApplicationSubmittingActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaApplicationSubmittingActivityDetailsWrapperDto> {
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaApplicationSubmitting(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun confirmDeviceVerificationStatus(): Completable {
        // Two server contracts are served here. With the flag set, the service returns a token
        // pair that must be stored in the session. Otherwise the service Completable is returned
        // directly and no tokens are handled.
        return if (isApigeeXEnabled) {
            // subscribeOn sits before flatMapCompletable, but it still decides where the service
            // call is subscribed. The token check and refreshTokens run wherever the service
            // result is delivered.
            mfaService.confirmDeviceVerificationToken()
                .subscribeOn(requestScheduler.mainScheduler)
                .flatMapCompletable { authToken ->
                    if (authToken.refreshToken.isNullOrEmpty() || authToken.accessToken.isNullOrEmpty()) {
                        // Either token being null or empty fails the Completable. This error is a
                        // plain Throwable rather than ApiException, so callers that branch on
                        // ApiException will not treat it as one.
                        Completable.error(Throwable("RefreshToken or AccessToken is missing"))
                    } else {
                        // The !! operators cannot throw here because the condition above already
                        // rejected null values. refreshTokens is called synchronously before the
                        // Completable completes, so subscribers see completion only after the
                        // session holds the new tokens.
                        sessionManager.refreshTokens(
                            authToken.refreshToken!!,
                            authToken.accessToken!!,
                            request = "mfa_confirm_device_verification_token"
                        )
                        Completable.complete()
                    }
                }
        } else {
            mfaService.confirmDeviceVerificationStatus()
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getStatus(activityId: String): Single<Status> {
        // Returns the raw activity Status from the service with no mapping.
        return mfaService.getStatus(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getPayeeDetails(activityId: String): Single<MfaDetailsResult<BbPayeeDto>> {
        // Add-payee counterpart of getPayeeActivityDetails.
        return mfaService.getMfaAddPayee(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun generateChallenge(
        activityId: String,
        challengeType: ChallengeType,
        challengeOriginator: Boolean?
    ): Single<LockableMfaState> {
        // Turns the service's challenge response into a LockableMfaState. Non-Q&A types need only
        // a non-blank challenge id, while Q_AND_A also needs usable questions. Each failure
        // becomes an ApiException error inside the Single rather than a thrown exception.
        return mfaService.generateChallenge(activityId, challengeType, challengeOriginator)
            .flatMap {
                // The soft and hard lock counters are passed through unchanged, so the state
                // carries the server's remaining attempts before each kind of lock.
                val challengeId = it.challengeId
                val softLockAttempts = it.challengeSoftLockAttemptsRemaining
                val hardLockAttempts = it.challengeHardLockAttemptsRemaining
                // For SMS, push or rolling code, an id of "" or "   " counts as missing because
                // isBlank is checked as well as null.
                if (challengeType != ChallengeType.Q_AND_A) {
                    if (challengeId != null && !challengeId.isBlank()) {
                        Single.just(
                            LockableMfaState.PlainMfaState(
                                id = challengeId,
                                softLockCountDown = softLockAttempts,
                                hardLockCountDown = hardLockAttempts
                            )
                        )
                    } else {
                        Single.error(ApiException("No challenge id found"))
                    }
                } else {
                    // Q&A checks run in this order: id present and non-blank, then a non-empty
                    // questions list, then at least one parsable question. Each failure has its
                    // own message so callers can tell which part was absent.
                    if (challengeId != null && !challengeId.isBlank()) {
                        if (!it.questions.isNullOrEmpty()) {
                            // Entries missing either the text or the number are dropped instead of
                            // failing. For example, three questions where one has a null number
                            // give a QuestionsMfaState with two questions.
                            val challengeQuestions = it.questions!!.mapNotNull { mfaQuestionDto ->
                                val question = mfaQuestionDto.question
                                val questionNumber = mfaQuestionDto.number
                                if (question != null && questionNumber != null)
                                    MfaQuestion(
                                        question = question,
                                        questionNumber = questionNumber
                                    )
                                else null
                            }

                            // This check catches the case where every entry was dropped. A
                            // non-empty list in which no question has both fields gives "No parsed
                            // questions found" rather than "No challenge questions found".
                            if (challengeQuestions.isNotEmpty()) {
                                Single.just(
                                    LockableMfaState.QuestionsMfaState(
                                        id = challengeId,
                                        softLockCountDown = softLockAttempts,
                                        hardLockCountDown = hardLockAttempts,
                                        questions = MfaQuestions(challengeQuestions)
                                    )
                                )
                            } else {
                                Single.error(ApiException("No parsed questions found"))
                            }
                        } else {
                            Single.error(ApiException("No challenge questions found"))
                        }
                    } else {
                        Single.error(ApiException("No challenge id found"))
                    }
                }
            }.subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getVrrSubmitDetails(activityId: String): Single<MfaDetailsResult<MfaVrrSubmit>> {
        // The activity's request data holds the facility resourceId. The throw inside flatMap is
        // caught by RxJava and becomes an error of the returned Single.
        return mfaService.getMfaVrrSubmitDetails(activityId)
            .flatMap { mfaDetails ->
                val facilityId = mfaDetails.data.request?.data?.resourceId
                    ?: throw ApiException("facility id cannot be null")

                // Eligibility is fetched with the second argument true, which
                // startVrrSubmitActivity passes by name as forceRefresh. The result keeps the
                // original status and errorList, with null in the third position.
                vrrRepository.getEligibility(
                    facilityId,
                    true
                ).map {
                    MfaDetailsResult(
                        mfaDetails.status,
                        MfaVrrSubmit(mfaDetails.data, it),
                        null,
                        mfaDetails.errorList
                    )

                }
            }.subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getClientIdentityVerificationDetails(activityId: String): Single<MfaDetailsResult<ClientIdentityVerificationDetailsDto>> {
        // Unwraps the nested request payload. A null request gives an ApiException error. Only
        // status and the request are passed to the result, so the service's errorList is not
        // carried over.
        return mfaService.getClientIdentityVerificationDetails(activityId)
            .map {
                val request = it.data.request
                    ?: throw ApiException("Cannot find Client IdentityVerification Details")
                return@map MfaDetailsResult(
                    it.status,
                    request,
                )
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBbFilePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbFilePaymentDto>> {
        // The authorisation fetch is not guarded, so its failure fails the whole Single. The task
        // fetch that follows is guarded and falls back to the details with authorisations already
        // attached.
        return mfaService.getMfaBbFilePaymentDetails(activityId)
            .flatMap { mfaDetails ->
                val activityKey = mfaDetails.data.activityKey
                // Without an activityKey there is nothing to query, so the details come back with
                // neither authorisations nor tasks set.
                if (activityKey != null) {
                    mfaService.getAuthorisations(activityKey)
                        .map {
                            mfaDetails.data.authorisation = it
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
                        .flatMap {
                            // Detail screens ask for tasks at GET_ACTIVITY_DETAILS, whereas the
                            // start* payment methods ask at CONFIRMED after confirming.
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { taskDetails ->
                                    mfaDetails.data.tasks = taskDetails.data
                                    mfaDetails
                                }
                                .onErrorReturnItem(mfaDetails)
                        }
                } else {
                    Single.just(mfaDetails)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getTermDepositDetails(
        activityId: String
    ): Single<MfaDetailsResult<MfaTermDepositAccountOpeningActivityDetailsWrapperDto>> {
        // The version string comes from remote config and is "4" when the key returns null. It is
        // read on every call, unlike the push-challenge flags.
        val version = remoteConfigProvider.get(String::class.java, "cdr_term_deposit_version") ?: "4"
        return mfaService
            .getMfaTermDepositAccountOpeningDetails(activityId, version)
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getPaymentActivityDetails(activityId: String): Single<MfaDetailsResult<MfaPaymentActivityDetailsDto>> {
        // Returns the payment details exactly as the service delivers them.
        return mfaService.getMfaPaymentDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getChangePasswordDetails(activityId: String): Single<MfaDetailsResult<ChangePasswordMfaDetailsDto>> {
        return mfaService.getMfaChangePasswordDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getDeactivateDevicesDetails(activityId: String): Single<MfaDetailsResult<DeactivateDevicesRequestDto>> {
        return mfaService.getMfaDeregisterDevice(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getVerifyDeviceDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>> {
        return mfaService.getMfaVerifyDeviceDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getVerifyDeviceV3Details(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>> {
        return mfaService.getMfaVerifyDeviceV3Details(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBrowserRegisterDetails(activityId: String): Single<MfaDetailsResult<BrowserRegisterRequestDetails>> {
        // The DTO is converted by a fresh BrowserRegisterRequestMapper on each emission, then its
        // coordinates are replaced by resolveCoordinates. The Geocoder lookup therefore runs
        // synchronously inside this map.
        return mfaService.getMfaBrowserRegisterDetails(activityId).map { details ->
            val resolvedDetails = BrowserRegisterRequestMapper().toDomain(details.data)
            // Status and errorList are kept from the service result, and the third argument is
            // explicitly null.
            MfaDetailsResult(
                details.status,
                resolvedDetails.resolveCoordinates(),
                null,
                details.errorList
            )
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getRecoverPasswordDetails(activityId: String): Single<MfaDetailsResult<RecoverPasswordRequestDto>> {
        return mfaService.getMfaForgotPasswordDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getCardActivateDetails(activityId: String): Single<MfaDetailsResult<MfaCardActivateDetailsDto>> {
        return mfaService.getMfaCardActivateDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getActivateCardV2Details(activityId: String): Single<MfaDetailsResult<ActivateCardV2RequestDto>> {
        return mfaService.getMfaCardActivateV2Details(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBbSinglePaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbSinglePaymentDto>> {
        // Same three steps as getBbFilePaymentDetails: details, then authorisations, then an
        // optional delay and a guarded task lookup. getMboActivityAndTasks provides this shape
        // generically.
        return mfaService.getMfaBbPaymentDetails(activityId)
            .flatMap { mfaDetails ->
                val activityKey = mfaDetails.data.activityKey
                if (activityKey != null) {
                    mfaService.getAuthorisations(activityKey)
                        .map {
                            mfaDetails.data.authorisation = it
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
                        .flatMap {
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { taskDetails ->
                                    mfaDetails.data.tasks = taskDetails.data
                                    mfaDetails
                                }
                                .onErrorReturnItem(mfaDetails)
                        }
                } else {
                    Single.just(mfaDetails)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getPurchaseDetails(activityId: String): Single<MfaDetailsResult<PurchaseRequestDto>> {
        return mfaService.getMfaEgiftCard(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBbGroupPaymentDetails(activityId: String): Single<MfaDetailsResult<MfaBbGroupPaymentDto>> {
        // The delay here is the literal 1000 ms, which equals
        // TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS. Changing the constant does not change
        // this method.
        return mfaService.getMfaBbGroupPaymentDetails(activityId)
            .flatMap { mfaDetails ->
                val activityKey = mfaDetails.data.activityKey
                if (activityKey != null) {
                    mfaService.getAuthorisations(activityKey)
                        .map {
                            mfaDetails.data.authorisation = it
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(1000, TimeUnit.MILLISECONDS) else it }
                        .flatMap {
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { taskDetails ->
                                    mfaDetails.data.tasks = taskDetails.data
                                    mfaDetails
                                }
                                .onErrorReturnItem(mfaDetails)
                        }
                } else {
                    Single.just(mfaDetails)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getCardSetPinDetails(activityId: String): Single<MfaDetailsResult<MfaCardSetPinDetailsDto>> {
        return mfaService.getMfaCardSetPinDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getApplicationSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaApplicationSubmittingActivityDetailsWrapperDto>> {
        return mfaService.getMfaApplicationSubmittingDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getCardCredentialsDetails(activityId: String): Single<MfaDetailsResult<CardCredentialsRequestDto>> {
        return mfaService.getMfaViewCardCredentials(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getEsiDetails(activityId: String): Single<MfaDetailsResult<MfaEsiDto>> {
        return mfaService.getMfaEsiDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoAccountIncomeRedirection(activityId: String): Single<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>> {
        return mfaService.getAoAccountIncomeRedirection(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoAip(activityId: String): Single<MfaDetailsResult<MfaAoAipDto>> {
        return mfaService.getAoAip(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoEsi(activityId: String): Single<MfaDetailsResult<MfaAoEsiDto>> {
        return mfaService.getAoEsi(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoPension(activityId: String): Single<MfaDetailsResult<MfaAoPensionDto>> {
        return mfaService.getAoPension(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoPensionPartialRollover(activityId: String): Single<MfaDetailsResult<MfaAoPensionPartialRolloverDto>> {
        return mfaService.getAoPensionPartialRollover(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoRolloverAuthority(activityId: String): Single<MfaDetailsResult<MfaAoRolloverAuthorityDto>> {
        return mfaService.getAoRolloverAuthority(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoSuperRollover(activityId: String): Single<MfaDetailsResult<MfaAoSuperRolloverDto>> {
        return mfaService.getAoSuperRollover(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAoSuperWithdrawal(activityId: String): Single<MfaDetailsResult<MfaAoSuperWithdrawalDto>> {
        return mfaService.getAoSuperWithdrawal(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startCloseAccount(request: IdentifyMfaNotification, rsaToken: String?): Single<CloseAccountDetails> {
        // Only closeAccountResponseData is set on the returned CloseAccountDetails; the account
        // itself is not looked up here, unlike in getCloseAccountDetails.
        return request.generateConfirmation()
            .flatMap { mfaService.confirmCloseAccount(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .map { CloseAccountDetails(closeAccountResponseData = it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getCloseAccountDetails(activityId: String): Single<MfaDetailsResult<CloseAccountDetails>> {
        // Combines the activity with the matching savings account from the accounts API, so the
        // caller receives both in one CloseAccountDetails.
        return mfaService.getMfaCloseAccountDetails(activityId)
            .flatMap { mfaDetails ->
                accountsRepository.getAccountListResult()
                    .fetch(accountsRepository.defaultFetchPolicy())
                    .firstOrError()
                    .map { result ->
                        val closeAccount = result.data?.accountList?.find { savingAccount ->
                            savingAccount.resourceId == mfaDetails.data.resourceId
                        } ?: throw ApiException("Cannot find savings account with resource id:${mfaDetails.data.resourceId}")
                        // Reached only when an account with the same resourceId exists. A null
                        // data, a null list or no match all end in the ApiException above, which
                        // names the resource id. firstOrError also fails if the fetch stream
                        // completes without emitting.
                        val close = CloseAccountDetails(closeAccount, mfaDetails.data)
                        // Status and errorList come from the activity details, so errors reported
                        // by the account fetch do not appear here.
                        MfaDetailsResult(mfaDetails.status, close, fallbackErrors = mfaDetails.errorList)
                    }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startEsiActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaEsiDto> {
        // Confirms the ESI authorisation and returns the service DTO as is.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaEsiAuthorise(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startCmaJointApproval(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaCmaJointApprovalActivityDetailsWrapperDto> {
        // Confirms the joint approval and returns the service DTO as is.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaCmaJointApproval(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getCmaJointApprovalDetails(activityId: String): Single<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>> {
        return mfaService.getMfaCmaJointApprovalDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startVrrSubmitActivity(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaVrrSubmit> {
        // After confirming, the facility eligibility is reloaded with forceRefresh so the returned
        // MfaVrrSubmit pairs the confirmation with fresh eligibility. A missing facility id fails
        // only after the confirm call has returned.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaVrrSubmitAuthorise(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .flatMap { mfaActivityDetail: MfaVrrSubmitActivityDetailsDto ->
                val facilityId = mfaActivityDetail.request?.data?.resourceId
                    ?: throw ApiException("facility id cannot be null")
                vrrRepository.getEligibility(
                    facilityResourceId = facilityId,
                    forceRefresh = true,
                )
                    .map { eligibility: VrrEligibility -> MfaVrrSubmit(mfaActivityDetail, eligibility) }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startDeactivateDevices(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<DeactivateDevicesRequestDto> {
        // Confirms the device deregistration and returns the request DTO from the service.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmDeregisterDevice(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startChangePassword(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<ChangePasswordMfaDetailsDto> {
        // Confirms the password change and returns the service's details.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaChangePassword(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startRecoverPassword(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<RecoverPasswordRequestDto> {
        // Confirms the forgotten-password activity and returns the service's request DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmForgotPassword(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startCardSetPin(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaCardSetPinDetailsDto> {
        // Confirms the card PIN activity and returns the service's details.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaCardSetPin(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startPaymentMandate(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<PaymentMandate> {
        // Expired challenges fall back to a rolling code here, as in the BB payment flows.
        val notification = request.rollingIfExpired
        // The caller receives the mandate reloaded with forceRefresh, not the confirm response. A
        // missing mandate id in that response becomes an ApiException error.
        return notification
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaPaymentMandateAuthorise(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .flatMap { mfaActivityDetail: MfaPayToAuthoriseActivityDetailsWrapperDto ->
                val id = mfaActivityDetail.data?.request?.id
                    ?: throw ApiException("mandate id cannot be null")
                payToRepository.getPaymentMandate(
                    id = id,
                    forceRefresh = true,
                )
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getPaymentMandateDetails(activityId: String): Single<MfaDetailsResult<PaymentMandate>> {
        // Replaces the activity payload with the mandate it refers to, fetched with forceRefresh.
        // Status and errorList from the activity are kept.
        return mfaService
            .getMfaPaymentMandateAuthoriseDetails(activityId)
            .flatMap { mfaActivityDetail: MfaDetailsResult<MfaPayToAuthoriseActivityDetailsWrapperDto> ->
                val id = mfaActivityDetail.data.data?.request?.id
                    ?: throw ApiException("mandate id cannot be null")
                payToRepository.getPaymentMandate(
                    id = id,
                    forceRefresh = true,
                ).map { details ->
                    MfaDetailsResult(
                        mfaActivityDetail.status,
                        details,
                        fallbackErrors = mfaActivityDetail.errorList
                    )
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startPaymentActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaPaymentActivityDetailsDto> {
        // Confirms the payment and returns the service DTO unchanged.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaPayment(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startNppAccount(request: IdentifyMfaNotification, rsaToken: String?): Single<NppAccountDto> {
        // The confirm endpoint yields no body, so completion is mapped to a fresh NppAccountDto
        // built with its no-argument constructor.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmNppCreation(request.activityId, it, request.rsaTokenFilter(rsaToken)).toSingleDefault(NppAccountDto()) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startCardActivate(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaCardActivateDetailsDto> {
        // Confirms card activation and returns the service's details.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaCardActivate(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startActivateCardV2(request: IdentifyMfaNotification, rsaToken: String?): Single<ActivateCardV2RequestDto> {
        // Confirms version 2 of card activation and returns the service's request DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaCardActivateV2(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startCardCredentials(request: IdentifyMfaNotification, rsaToken: String?): Single<CardCredentialsRequestDto> {
        // Confirms the card-credentials view and returns the service's request DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaViewCardCredentials(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startUcdActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<UcdDto> {
        // Confirms the UCD activity and returns the service DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaUcd(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startVerifyDevice(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceActivityDetailsDto> {
        // Confirms the older device verification and returns its details DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmVerifyDevice(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startBrowserRegister(request: IdentifyMfaNotification, rsaToken: String?): Single<BrowserRegisterRequestDetails> {
        // The confirm response is converted and geocoded exactly as in getBrowserRegisterDetails.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaBrowserRegister(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .map { BrowserRegisterRequestMapper().toDomain(it).resolveCoordinates() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startSecurityPreferenceUpdate(request: IdentifyMfaNotification, rsaToken: String?): Single<SecurityPreferenceUpdateDto> {
        // Confirms the security preference update and returns the service DTO.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaSecurityPreferenceUpdate(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startPurchase(request: IdentifyMfaNotification, rsaToken: String?): Single<PurchaseRequestDto> {
        // Confirms the purchase through the e-gift card endpoint.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaEgiftCard(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startBbSinglePayment(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbSinglePaymentDto> {
        // Same flow as startBbFilePayment. Here tasks.data is assigned even when it is null,
        // whereas confirmMboPaymentAndUpdateTasks skips setTasks when the data is null.
        val notification = request.rollingIfExpired
        return notification
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaBbPayment(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
            .flatMap { multipleAuthorisationPayment ->
                multipleAuthorisationPayment.activityKey?.let { activityKey ->
                    mfaService.getTaskDetails(activityKey, GetTasksAtEvent.CONFIRMED)
                        .map { tasks ->
                            multipleAuthorisationPayment.tasks = tasks.data
                            multipleAuthorisationPayment
                        }
                        .onErrorReturnItem(multipleAuthorisationPayment)
                } ?: Single.just(multipleAuthorisationPayment)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBiometricsDeregistrationDetails(
        activityId: String
    ): Single<MfaDetailsResult<BiometricsDeregistrationRequestPayload>> {
        // Returns the biometrics deregistration payload from the service unchanged.
        return mfaService.getMfaThreeFaDeregistrationDetails(activityId)
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startBbGroupPayment(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbGroupPaymentDto> {
        // Group-payment variant of the confirm, wait and attach-tasks flow, also falling back to a
        // rolling code when the challenge has expired.
        val notification = request.rollingIfExpired
        return notification
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaBbGroupPayment(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
            .flatMap { multipleAuthorisationPayment ->
                multipleAuthorisationPayment.activityKey?.let { activityKey ->
                    mfaService.getTaskDetails(activityKey, GetTasksAtEvent.CONFIRMED)
                        .map { tasks ->
                            multipleAuthorisationPayment.tasks = tasks.data
                            multipleAuthorisationPayment
                        }
                        .onErrorReturnItem(multipleAuthorisationPayment)
                } ?: Single.just(multipleAuthorisationPayment)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startOffsetAccountOpening(request: IdentifyMfaNotification, rsaToken: String?): Single<MfaOffsetAccountOpeningActivityDetailsWrapperDto> {
        // Confirms the offset account opening and returns the service wrapper.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaOffsetAccountOpening(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startPayeeRequest(request: IdentifyMfaNotification, rsaToken: String?): Single<BbPayeeDto> {
        // Confirms through the add-payee endpoint, while startBbPayeeActivity confirms through the
        // edit-payee endpoint.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaAddPayee(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startTermDepositAccountOpening(
        request: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> = request
        .generateConfirmation()
        .flatMap {
            // Arguments follow the same order as the other confirm calls: activity id,
            // confirmation, then the filtered rsaToken.
            mfaService.confirmMfaTermDepositAccountOpening(
                request.activityId,
                it,
                request.rsaTokenFilter(rsaToken),
            )
        }
        .subscribeOn(requestScheduler.mainScheduler)

    override fun startBbPayeeActivity(request: IdentifyMfaNotification, rsaToken: String?): Single<BbPayeeDto> {
       // Confirms through the edit-payee endpoint.
       return request.generateConfirmation()
           .flatMap { mfaService.confirmMfaEditPayee(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
           .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getBbBulkBPayDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkBPayDto>> {
        // Bulk BPAY variant of the details-plus-authorisations-plus-tasks flow. Like the group
        // version, it waits a literal 1000 ms when delays are enabled.
        return mfaService.getMfaBbBulkBPayDetails(activityId)
            .flatMap { mfaDetails ->
                val activityKey = mfaDetails.data.activityKey
                if (activityKey != null) {
                    mfaService.getAuthorisations(activityKey)
                        .map {
                            mfaDetails.data.authorisation = it
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(1000, TimeUnit.MILLISECONDS) else it }
                        .flatMap {
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { taskDetails ->
                                    mfaDetails.data.tasks = taskDetails.data
                                    mfaDetails
                                }
                                .onErrorReturnItem(mfaDetails)
                        }
                } else {
                    Single.just(mfaDetails)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startBbBulkBPay(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbBulkBPayDto> {
        // Expired challenges fall back to a rolling code before the bulk BPAY confirm. Task
        // enrichment then matches startBbGroupPayment.
        val notification = request.rollingIfExpired
        return notification
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaBbBulkBPay(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .let { if (enableTimeDelaysForTaskCentre) it.delay(TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS, TimeUnit.MILLISECONDS) else it }
            .flatMap { multipleAuthorisationPayment ->
                multipleAuthorisationPayment.activityKey?.let { activityKey ->
                    mfaService.getTaskDetails(activityKey, GetTasksAtEvent.CONFIRMED)
                        .map { tasks ->
                            multipleAuthorisationPayment.tasks = tasks.data
                            multipleAuthorisationPayment
                        }
                        .onErrorReturnItem(multipleAuthorisationPayment)
                } ?: Single.just(multipleAuthorisationPayment)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Generic form of the start* payment flow. endpoint runs with mfaService as receiver and the
     * built confirmation, and getActivityKey and setTasks read and write the caller's response
     * type. The caller supplies the delay length, which is applied only when
     * enableTimeDelaysForTaskCentre is true.
     */
    override fun <REQUEST_PAYLOAD, RESPONSE_DATA, REQUEST_AND_RESPONSE : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>> confirmMboPaymentAndUpdateTasks(
        taskCentreRequestDelay: Long,
        identifyMfaNotification: IdentifyMfaNotification,
        rsaToken: String?,
        endpoint: MfaService.(MfaConfirmationDto) -> Single<REQUEST_AND_RESPONSE>,
        getActivityKey: REQUEST_AND_RESPONSE.() -> String?,
        setTasks: REQUEST_AND_RESPONSE.(List<TaskDto>?) -> Unit,
    ): Single<REQUEST_AND_RESPONSE> {
        // As in the concrete payment methods, an expired challenge is downgraded to a rolling code
        // before the confirmation is built.
        val notification = identifyMfaNotification.rollingIfExpired
        return notification
            .generateConfirmation()
            .flatMap { mfaConfirmationDto ->
                endpoint(mfaService, mfaConfirmationDto)
                    .let { if (enableTimeDelaysForTaskCentre) it.delay(taskCentreRequestDelay, TimeUnit.MILLISECONDS) else it }
                    .flatMap { requestAndResponse ->
                        getActivityKey(requestAndResponse)?.let { activityKey ->
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.CONFIRMED)
                                .map { taskDetails ->
                                    taskDetails.data?.let { tasks -> setTasks(requestAndResponse, tasks) }
                                    // setTasks runs only for non-null task data, so a null list
                                    // never overwrites tasks already on the response. A failed
                                    // lookup returns the response unchanged.
                                    requestAndResponse
                                }
                                .onErrorReturnItem(requestAndResponse)
                        } ?: Single.just(requestAndResponse)
                    }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Generic form of the detail methods such as getBbSinglePaymentDetails. A failure of
     * getAuthorisations fails the result, while a failure of getTaskDetails falls back to the
     * details with authorisations set. A null activity key skips both calls.
     */
    override fun <RESPONSE_DATA, MFA_DETAILS : MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndTasks(
        taskCentreRequestDelay: Long,
        activityEndpoint: MfaService.() -> Single<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        setTasks: MFA_DETAILS.(List<TaskDto>?) -> Unit,
    ): Single<MFA_DETAILS> {
        // activityEndpoint runs with mfaService as receiver, so the caller decides which details
        // call is made and with which id.
        return activityEndpoint(mfaService)
            .flatMap { mfaDetails ->
                getActivityKey(mfaDetails)?.let { activityKey ->
                    mfaService.getAuthorisations(activityKey)
                        .map { authorisations ->
                            setAuthorisation(mfaDetails, authorisations)
                            // setAuthorisation receives whatever getAuthorisations emitted, and
                            // the same details object is then passed on to the delay and the task
                            // lookup.
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(taskCentreRequestDelay, TimeUnit.MILLISECONDS) else it }
                        .flatMap { paymentDetails ->
                            mfaService.getTaskDetails(activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { taskDetails ->
                                    taskDetails.data?.let { tasks -> setTasks(paymentDetails, tasks) }
                                    // As in confirmMboPaymentAndUpdateTasks, null task data leaves
                                    // the existing tasks in place.
                                    paymentDetails
                                }
                                .onErrorReturnItem(paymentDetails)
                        }
                } ?: Single.just(mfaDetails)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Same flow as getMboActivityAndTasks, except that the caller supplies the tasks endpoint and
     * receives the whole WeakTypedTasksWrapper. Turning it into typed tasks is left to setTasks.
     */
    override fun <RESPONSE_DATA, MFA_DETAILS : MfaDetailsResult<RESPONSE_DATA>> getMboActivityAndWeakTypedTasks(
        taskCentreRequestDelay: Long,
        activityEndpoint: MfaService.() -> Single<MFA_DETAILS>,
        getActivityKey: MFA_DETAILS.() -> String?,
        setAuthorisation: MFA_DETAILS.(MfaAuthorisationsWrapperDto?) -> Unit,
        tasksEndpoint: MfaService.(String, MfaService.GetTasksAtEvent) -> Single<WeakTypedTasksWrapper>,
        setTasks: MFA_DETAILS.(WeakTypedTasksWrapper?) -> Unit,
    ): Single<MFA_DETAILS> {
        // Only the task fetch is guarded by onErrorReturnItem; errors from activityEndpoint or
        // getAuthorisations still fail the Single.
        return activityEndpoint(mfaService)
            .flatMap { mfaDetails ->
                getActivityKey(mfaDetails)?.let { activityKey ->
                    mfaService.getAuthorisations(activityKey)
                        .map { authorisations ->
                            setAuthorisation(mfaDetails, authorisations)
                            // The same details instance flows through every step, so
                            // setAuthorisation and setTasks both mutate the object that is finally
                            // emitted.
                            mfaDetails
                        }
                        .let { if (enableTimeDelaysForTaskCentre) it.delay(taskCentreRequestDelay, TimeUnit.MILLISECONDS) else it }
                        .flatMap { paymentDetails ->
                            tasksEndpoint(mfaService, activityKey, GetTasksAtEvent.GET_ACTIVITY_DETAILS)
                                .map { wrapper ->
                                    setTasks(paymentDetails, wrapper)
                                    // setTasks is always given the wrapper here, because the
                                    // nullable-data check of the typed variant does not apply.
                                    paymentDetails
                                }
                                .onErrorReturnItem(paymentDetails)
                        }
                } ?: Single.just(mfaDetails)
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getUcdDetails(activityId: String): Single<MfaDetailsResult<UcdDto>> {
        // Returns the UCD details as delivered.
        return mfaService.getMfaUcd(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaAccountOpeningActivityDetailsWrapperDto>> {
        // Returns the account opening details as delivered.
        return mfaService.getMfaAccountOpeningDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getSecurityPreferenceDetails(activityId: String): Single<MfaDetailsResult<SecurityPreferenceUpdateDto>> {
        // Returns the security preference details as delivered.
        return mfaService.getMfaSecurityPreferenceUpdate(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getOpeningAccountSubmittingDetails(activityId: String): Single<MfaDetailsResult<MfaOpeningAccountSubmittingActivityDetailsWrapperDto>> {
        // Reads the offset-account submitting details, paired with
        // startOpeningAccountSubmittingActivity.
        return mfaService.getMfaOffsetAccountSubmittingDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getOffsetAccountOpeningDetails(activityId: String): Single<MfaDetailsResult<MfaOffsetAccountOpeningActivityDetailsWrapperDto>> {
        // Returns the offset account opening details as delivered.
        return mfaService.getMfaOffsetAccountOpeningDetails(activityId).subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startClientIdentityVerification(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<ClientIdentityVerificationDetailsDto> {
        // Unlike the other start* methods, rsaToken is passed to the service as given, not through
        // rsaTokenFilter. The response is unwrapped to its request payload, and a null payload
        // gives an ApiException error.
        return request
            .generateConfirmation()
            .flatMap {
                mfaService.confirmClientIdentityVerification(request.activityId, it, rsaToken)
                    .map { result ->
                        result.request
                            ?: throw ApiException("Cannot find Client IdentityVerification Details")
                    }
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getAvailableChallengeTypes(activityId: String): Single<List<ChallengeType>> {
        // Returns challenge types in ascending priority order without repeats. For example, SMS
        // with priority 2, PUSH_NOTIFICATION with priority 1, SMS with priority 3 and Q_AND_A with
        // no priority sort to PUSH_NOTIFICATION, SMS, SMS, and distinct gives PUSH_NOTIFICATION
        // then SMS.
        return mfaService.getAvailableChallengeTypes(activityId)
            .map { mfaPreferenceListWrapperDto ->
                val challengeTypes = ChallengeType.values()
                // An entry is dropped when its priority is null or when its challengeType matches
                // no ChallengeType id. Null data gives an empty list rather than an error.
                mfaPreferenceListWrapperDto.data?.mapNotNull {
                    it.priority?.let { priority ->
                        challengeTypes.find { type -> type.id == it.challengeType }?.
                        let { challengeType ->
                            PrioritisedChallengeType(priority, challengeType)
                        }
                    }
                }?.sortedBy { it.priority }?.map { it.challengeType }?.distinct() ?: emptyList()
            }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun startAccountOpening(
        request: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaAccountOpeningActivityDetailsWrapperDto> {
        // Confirms the account opening and returns the service wrapper.
        return request
            .generateConfirmation()
            .flatMap { mfaService.confirmMfaAccountOpening(request.activityId, it, request.rsaTokenFilter(rsaToken)) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    // An expired challenge falls back to the rolling code method
    private val IdentifyMfaNotification.rollingIfExpired: IdentifyMfaNotification
        get() {
            // The TTL is compared directly with the time provider's now(), so it is treated as an
            // absolute instant in the same units, not a duration. For example, a TTL of 5000 with
            // now() at 5001 downgrades, while now() equal to 5000 does not. A null TTL never
            // downgrades.
            val ttl = challengeTtlInMillis

            return if (ttl != null && kronosRepository.now() > ttl) {
                // copy changes only challenge, so activityId, challengeId and otpCode carry over.
                // The ROLLING_CODE branch of generateConfirmation then reuses an existing
                // challengeId and sends an existing otpCode as given.
                copy(challenge = ChallengeType.ROLLING_CODE)
            } else {
                this
            }
        }

    /**
     * When push applies, a push challenge is created with challengeOriginator true, and the first
     * notification from notificationSubject becomes the new request. The 15 second timeout covers
     * both challenge creation and the wait, because it is placed after flatMap.
     */
    private fun IdentifyMfaNotification.generatePushChallenge(): Single<IdentifyMfaNotification> {
        return if (shouldApproveByPush()) {
            generateChallenge(activityId, ChallengeType.PUSH_NOTIFICATION, true)
                .flatMap { notificationSubject.firstOrError() }
                .timeout(15, TimeUnit.SECONDS)
                .map {
                    it.copy(challenge = ChallengeType.PUSH_NOTIFICATION).apply {
                        a_2.a.v("MfaRepositoryImpl").a("Switch to push notification MFA: $this")
                    }
                }
                .onErrorResumeNext { throwable ->
                    if (throwable is TimeoutException && !isCdrLogin) {
                        // A timeout outside a CDR login falls back to a rolling code built from
                        // the original notification. A timeout during a CDR login, and any other
                        // error, propagate to the caller.
                        a_2.a.v("MfaRepositoryImpl").a("Push notification MFA timed out. Use rolling code MFA method.")
                        // The copy keeps this notification's other fields, not those of any pushed
                        // notification.
                        Single.just(copy(challenge = ChallengeType.ROLLING_CODE))
                    } else {
                        // Non-timeout errors include a failed generateChallenge, such as a blank
                        // challenge id, and an empty notificationSubject, which firstOrError
                        // reports as an error.
                        Single.error(throwable)
                    }
                }
        } else {
            // Without push approval the notification passes through unchanged and keeps its
            // original challenge type.
            Single.just(this)
        }
    }

    /**
     * Maps the resolved challenge type to the confirmation body. SMS and push need both an OTP and
     * a challenge id, rolling code may create the challenge and the code itself, and Q&A needs
     * answers. Any other type fails with "not supported".
     */
    private fun IdentifyMfaNotification.generateConfirmation(): Single<MfaConfirmationDto> {
        a_2.a.v("MfaRepositoryImpl").a("generate mfa confirmation for notification: $this")
        // The push step runs first, so the when below sees the challenge type as it stands after a
        // possible switch to push or the fallback to rolling code.
        return generatePushChallenge().flatMap { request ->
            when (request.challenge) {
                // SMS sends the OTP the user typed together with the existing challenge id. If
                // either is null, the Single fails and no confirm call is made.
                ChallengeType.SMS -> {
                    val otpCode = request.otpCode
                    val challengeId = request.challengeId
                    if (otpCode != null && challengeId != null)
                        Single.just(MfaConfirmationDto(otpCode = otpCode, challengeId = challengeId))
                    else
                        Single.error(ApiException("otpCode can not be null with challenge sms"))
                }

                // Same checks as SMS. Both values come from the notification emitted by
                // notificationSubject when the push path was taken.
                ChallengeType.PUSH_NOTIFICATION -> {
                    val otpCode = request.otpCode
                    val challengeId = request.challengeId
                    if (otpCode != null && challengeId != null)
                        Single.just(MfaConfirmationDto(otpCode = otpCode, challengeId = challengeId))
                    else
                        Single.error(ApiException("otpCode can not be null with challenge push notification"))
                }

                // Rolling code resolves the challenge id first and the code second, so a failure
                // to create the challenge ends the chain before any seed is read.
                ChallengeType.ROLLING_CODE -> {
                    val challengeId = request.challengeId
                    // An existing challenge id is reused. Otherwise a ROLLING_CODE challenge is
                    // created, and for that type generateChallenge only ever emits a PlainMfaState
                    // or an error, so the else branch below guards against other state types.
                    val challengeIdSingle = if (challengeId != null) {
                        Single.just(challengeId)
                    } else {
                        generateChallenge(request.activityId, ChallengeType.ROLLING_CODE)
                            .flatMap {
                                if (it is LockableMfaState.PlainMfaState) Single.just(it.id)
                                else Single.error(ApiException("challengeId can not be null"))
                            }
                    }
                    challengeIdSingle.flatMap { challengeId ->
                        val otpCode = request.otpCode
                        // An OTP already on the notification takes precedence, and no code is
                        // generated from a seed.
                        if (otpCode != null)
                            Single.just(MfaConfirmationDto(otpCode = otpCode, challengeId = challengeId))
                        else {
                            // The account must match the notification's macId, hold a non-empty
                            // seed and have tokensValid set. If none does, rollingCode stays null
                            // and the error below is returned.
                            val userAccount: UserAccount? =
                                userAccountRepository.findAccount { userAccountFactor: UserAccount ->
                                    userAccountFactor.mac == request.macId &&
                                            !userAccountFactor.seed.isNullOrEmpty() &&
                                            userAccountFactor.tokensValid
                                }
                            // Exceptions from generate are caught and turned into null, so a
                            // faulty seed ends in the same "Could not retrieve the rolling code"
                            // error as a missing account.
                            val rollingCode = userAccount?.seed?.let { seed ->
                                try {
                                    rollingCodeRepository.generate(seed)
                                } catch (e: Exception) {
                                    a_2.a.v(NAMESPACE).e(e)
                                    null
                                }
                            }
                            if (rollingCode != null)
                                Single.just(
                                    MfaConfirmationDto(
                                        otpCode = rollingCode,
                                        challengeId = challengeId
                                    )
                                )
                            else
                                Single.error(ApiException("Could not retrieve the rolling code"))
                        }
                    }
                }

                // Both a null answers object and an empty list are rejected. Each answer is paired
                // with the number of the question it belongs to. challengeId is passed as is and
                // may be null here, unlike in the other branches.
                ChallengeType.Q_AND_A ->
                    if (request.answers?.list.isNullOrEmpty()) {
                        Single.error(ApiException("answers can not be null with challenge Q_A"))
                    } else {
                        val answers = request.answers!!.list.map { question ->
                            MfaAnswerDto(
                                answer = question.answer,
                                questionNumber =
                                    question.mfaQuestion.questionNumber
                            )
                        }
                        Single.just(MfaConfirmationDto(challengeId = request.challengeId, answers = answers))
                    }

                else -> {
                    // Any challenge type not handled above, including one returned by the push
                    // step, fails here rather than reaching the service.
                    Single.error(ApiException("challenge ${request.challenge} not supported"))
                }
            }
        }
    }

    /**
     * Checks push registration for this notification's macId and combines it with the three
     * remote-config flags. An analytics event carrying the boolean in its text is sent on every
     * call, so once per confirmation attempt.
     */
    private fun IdentifyMfaNotification.shouldApproveByPush(): Boolean {
        val isPushRegistered = userAccountRepository.isPushRegistrationEnabled(macId)
        // apply is used only for the analytics side effect and leaves isPushRegistered unchanged.
        isPushRegistered.apply {
            analytics.trackEvent(SumoEvent("Is push registered $this"))
        }
        return shouldActionBeApprovedByPush(
            mboUsesPushChallenge,
            aoUsesPushChallenge,
            pbUsesPushChallenge,
            isPushRegistered
        )
    }

    // Replaces the coordinates with the geocoded position of the address, when one is found
    private fun BrowserRegisterRequestDetails.resolveCoordinates(): BrowserRegisterRequestDetails{
        // Any Throwable, including a Geocoder I/O failure or a missing geocoder backend, returns
        // the details unchanged, so geocoding never fails the surrounding Single.
        try {
            // Both variables start from the current values, so a null address or an empty result
            // still yields a copy with the original coordinates.
            var longitude = long
            var latitude = lat
            val address = this.address

            if (address != null) {
                // Only one result is requested. A null or empty list leaves both coordinates as
                // they were, and a hit replaces both together.
                Geocoder(context)
                    .getFromLocationName(address, 1)
                    ?.takeIf { it.isNotEmpty() }
                    ?.first()
                    ?.let {
                        longitude = it.longitude
                        latitude = it.latitude
                    }
            }
            // copy replaces only long and lat, and leaves the other fields as they are.
            return copy(long = longitude, lat = latitude)
        } catch (e: Throwable) {
            a_2.a.f(e, "Failed to update geolocation by address, use the original one instead")
            return this
        }
    }

    companion object {
        private const val NAMESPACE = "MfaRepositoryImpl"
        /**
         * One-second wait before task-centre lookups, used only when enableTimeDelaysForTaskCentre
         * is true. The group and bulk BPAY detail methods write the same 1000 ms as a literal.
         */
        private const val TIME_FOR_TASK_CENTRE_PENDING_TO_APPEARANCE_IN_MS:Long = 1000
    }
}
