/*
 * Runs a business eligibility check as a chain of reactive calls and reports each stage through
 * one LiveData of Resource<Boolean>. checkEligibility loads the BSA config from remote config,
 * starts a prompt-exit timer, then reads local onboarding state. The business entity selected in
 * that state drives a search request, and the search response is saved as the business entity.
 * Each call runs on the IO scheduler and delivers on the UI scheduler, and a failure at any stage
 * posts an error. The timer posts a timeout error only if the state is still loading when it
 * fires, and the matched item and config fields carry data from one stage to the next.
 */
package au.com.valrevan.banking.selralor.viewmodel

import analytics2.Analytics
import analytics2.AnalyticsEvent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.valrevan.banking.ntb.injection.MissingApplicationException
import au.com.valrevan.repository.bos.model.BosKYCCreateAppRequestPayLoad
import au.com.valrevan.repository.bos.model.BosSKYCSearchResponse
import au.com.valrevan.repository.bos.model.BsaConfig
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.Step

import com.valrevan.service.api.exception.MacServiceThrowable

import app.util3.ConsumableHolder
import app.util3.Resource
import app.util3.RxViewModel
import app.util3.Status2 as Status

import app.core.FeatureFlags
import app.core.KeyValueStore2 as KeyValueStore

import app.errors2.ErrorInspector as MacErrorInspector

import app.dashboard.feature.FeatureFlag

import ntb.flow.NtbFlowContract

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.inject.Inject
import javax.inject.Named

import app.ntb.flow.StepProvider

import app.ntb.NtbRepository

import tracking.AnalyticsHelper

class BosV2BusinessEligibilityCheckViewModel @Inject constructor(
    @Named("application_id_subject") private val applicationIdSubject: BehaviorSubject<String>,
    private val newToBankRepository: NtbRepository,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val applicationResourceProvider: NtbFlowContract,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val remoteConfig: KeyValueStore,
    private val featureFlagManager: FeatureFlags,
    private val analytics: Analytics
) : RxViewModel() {
    /**
     * Moves to LOADING, then to success(true) once the entity is saved, or to an error from any
     * stage or from the timer.
     */
    private val mutableEligibilityState = MutableLiveData<Resource<Boolean>>()
    val eligibilityState: LiveData<Resource<Boolean>>
        get() = mutableEligibilityState
    /**
     * Pending prompt-exit timeout, kept so that a restart or cancelPolling can dispose it.
     */
    private var pollingTimer: Disposable? = null
    private val mutableNavigationEvent = MutableLiveData<ConsumableHolder<Unit>>()
    val navigationEvent: LiveData<ConsumableHolder<Unit>>
        get() = mutableNavigationEvent

    /**
     * Set from local state in onStateLoaded and read by the search and save steps that follow.
     */
    private var matchedItem: MatchedItem? = null

    /**
     * Replaced from remote config at the start of each check; its promptExitApplicationTime sets
     * the timer delay.
     */
    private var bsaConfig = BsaConfig()

    private fun createApplication(
        step: Step,
        bosSKYCSearchResponse: BosSKYCSearchResponse
    ) {
        val bosKYCCreateAppResponse = bosSKYCSearchResponse.data
        // Identifiers come from the selected entity and addresses from the search response; a null
        // anywhere along a path leaves that field null.
        val entityDetails = EntityDetails(
            entityName = matchedItem?.entityName,
            entityType = matchedItem?.entityType,
            entityABN = matchedItem?.businessNumber,
            entityACN = matchedItem?.companyNumber,
            registeredAddress = bosKYCCreateAppResponse?.businessOverview?.registeredOffice?.formattedRawAddress,
            principalAddress = bosKYCCreateAppResponse?.businessOverview?.principalPlaceOfBusiness?.formattedRawAddress
        )
        applicationResourceProvider.saveBusinessEntity(step,
            matchedItem ?: MatchedItem(), bosKYCCreateAppResponse?.persons.orEmpty(),
            entityDetails = entityDetails,
            flagsToInvestigate = bosKYCCreateAppResponse?.flagsToInvestigate.orEmpty(),
            primarySkycId = bosKYCCreateAppResponse?.applicationId.orEmpty()
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribeCompletableWith(analytics,
                onError = { postCreateError(it) },
                onComplete = { postCreateSuccess() })
    }

    private fun postCreateSuccess() {
        mutableEligibilityState.postValue(Resource.success(true))
    }

    private fun postCreateError(e: Throwable) {
        // Drops the original cause and posts a plain Throwable whose message is "retry";
        // postStateError does the same.
        mutableEligibilityState.postValue(Resource.error(Throwable("retry")))
    }


    private fun searchBusiness(step: Step) {
        val bosKYCCreateAppRequestPayLoad = BosKYCCreateAppRequestPayLoad(
            search = matchedItem?.businessNumber ?: matchedItem?.companyNumber,
            enableFuzzyNameMatching = featureFlagManager.isFeatureEnabled(FeatureFlag.ENABLE_FUZZY_NAME_MATCHING.flagName),
            allowNoShareholdersPresent = true,
            enableBsaBo = featureFlagManager.isFeatureEnabled(FeatureFlag.BSA_BO.flagName),
            enableSupersetMatching = true
        )

        newToBankRepository.createSkycApplication(
            applicationId = applicationIdSubject.value ?: throw MissingApplicationException(),
            bosKYCCreateAppRequestPayLoad = bosKYCCreateAppRequestPayLoad,
            bsaConfig = bsaConfig
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribeSingleWith(analytics,
                onError = { postSearchError(it) },
                onSuccess = { onSearchResponse(step, it) })
    }

    private fun postSearchError(it: Throwable) {
        // Unlike the other error paths, this one keeps the status code, error code and message
        // read by the inspector, inside a MacServiceThrowable.
        val httpStatusCode = ntbServiceErrorHandlerImpl.getHttpStatusCode(it)
        val errorCode = ntbServiceErrorHandlerImpl.getErrorCode(it)

        val error: Throwable = MacServiceThrowable(
            httpStatusCode, errorCode,
            null, ntbServiceErrorHandlerImpl.getErrorMessage(it)
        )

       mutableEligibilityState.postValue(Resource.error(error))
    }


    private fun onSearchResponse(step: Step, bosSKYCSearchResponse: BosSKYCSearchResponse) {
        createApplication(step, bosSKYCSearchResponse)
    }

    fun checkEligibility(step: Step) {

        // Ignores a call while a check is loading; postValue is applied later on the main thread,
        // so a state posted moments before may not be visible yet.
        if (eligibilityState.value?.status == Status.LOADING) {
            return
        }

        // Uses a default BsaConfig when the key yields nothing; it is read before the timer
        // starts, so the delay uses the fresh value.
        bsaConfig = remoteConfig.get(
            BsaConfig::class.java,
            "bsa_config"
        ) ?: BsaConfig()

        startPromptExitTimer()
        newToBankRepository.getLocalState()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribeSingleWith(analytics,
                onError = { postStateError(it) },
                onSuccess = { onStateLoaded(step , it) })
    }

    private fun onStateLoaded(step: Step, localState: NtbLocalState) {
        // Posts LOADING again, as the timer start already did.
        mutableEligibilityState.postValue(Resource.loading())
        val businessState = localState.businessState
        matchedItem = businessState?.selectedBusinessEntity

        searchBusiness(step)
    }

    /**
     * Prefixes the category, so "start" is sent as "bsa_start".
     */
    fun trackEvent(eventName: String) {
        analytics.trackEvent(AnalyticsEvent(category = "bsa_$eventName"))
    }

    private fun postStateError(it: Throwable) {
        mutableEligibilityState.postValue(Resource.error(Throwable("retry")))
    }

    /**
     * Only records an analytics event named for this outcome; nothing here navigates.
     */
    fun openTooManyRequests(stepProvider: StepProvider) {
        AnalyticsHelper.trackEligibilityEvent(
            analytics,
            applicationResourceProvider,
            "entity_eligibility_too_many_requests",
            stepProvider
        )
    }

    /**
     * Same as openTooManyRequests, with the ineligibility event name.
     */
    fun openIneligible(stepProvider: StepProvider) {
        AnalyticsHelper.trackEligibilityEvent(
            analytics,
            applicationResourceProvider,
            "entity_ineligibility",
            stepProvider
        )
    }

    fun startPromptExitTimer() {
        mutableEligibilityState.postValue(Resource.loading())
        // Disposing first keeps a single pending timeout, so each new check restarts the
        // countdown; with promptExitApplicationTime 30, the timeout fires 30 seconds after this
        // call.
        pollingTimer?.dispose()
        pollingTimer = Completable.complete()
            .delay(bsaConfig.promptExitApplicationTime.toLong(), TimeUnit.SECONDS)
            .observeOn(uiScheduler)
            .subscribeCompletableWith(onComplete = { postPollingTimeout() })
    }

    /** Stops the prompt-exit timer, so no timeout is reported for this check. */
    fun cancelPolling() {
        pollingTimer?.dispose()
        pollingTimer = null
    }

    // Reports a timeout when the check is still loading once the prompt exit time has passed
    private fun postPollingTimeout() {
        // A check that has already ended in success or error is left untouched.
        val state = eligibilityState.value
        if (state?.status == Status.LOADING) {
            mutableEligibilityState.postValue(Resource.error(PollingSkycTimeOutException))
        }
    }

    companion object

    /**
     * A single shared instance, so observers can recognise the timeout by identity.
     */
    object PollingSkycTimeOutException : TimeoutException()
}
