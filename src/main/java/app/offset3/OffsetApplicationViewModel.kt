/*
 * Holds the shared state of an offset application flow. The navigator is handed the details
 * subject at construction. Details reach that subject whenever publishDetails or one of its
 * aliases is called, which also happens after fetchApplicationDetails succeeds. Step lists come
 * from the navigator as Singles, and loadSteps turns each outcome into a Resource in stepsState,
 * which is exposed read-only as steps. requireApplicationDetails and its two property aliases read
 * the latest published details and throw when none exist yet.
 */
package app.offset3

import analytics2.Analytics
import app.core.ApiException2
import app.offset.navigation.OffsetApplicationStep
import app.offset.navigation.OffsetFlowNavigator
import app.offset2.OffsetApplicationService
import app.util3.Resource
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import fu.Scheduler
import Gu.a_2 as BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Completable
import io.reactivex.Single

/**
 * View model for offset application steps.
 *
 * @param productId product identifier, may be not specified.
 * @param applicationId application identifier, may be not specified.
 */
class OffsetApplicationViewModel @Inject internal constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    @Named("offset_product_id") val productId: String?,
    @Named("offset_application_id") private val applicationId: String?,
    @Named("preselected_mortgage_account_resource_id") private val preselectedMortgageAccountResourceId: String?,
    private val offsetApplicationInteractor: OffsetApplicationService,
    private val navigator: OffsetFlowNavigator,
) : RxViewModel() {

    private val applicationDetailsSubject: BehaviorSubject<OffsetApplicationDetails> = BehaviorSubject.create()

    private val stepsState: MutableLiveData<Resource<List<OffsetApplicationStep>>> = MutableLiveData()

    val steps: LiveData<Resource<List<OffsetApplicationStep>>> = stepsState

    /**
     * A null applicationId marks a new application, even when productId is also null.
     */
    val isNewApplication: Boolean = applicationId == null

    /**
     * This runs after the subject and stepsState exist. Steps load at once only when the flow is
     * at APPLICATION_START, and otherwise a caller must use one of the load methods.
     */
    init {
        navigator.submitDetails(applicationDetailsSubject)

        if (navigator.getCurrentStep() == OffsetApplicationStep.APPLICATION_START) {
            loadSteps(navigator.getSteps())
        }
    }

    private fun loadSteps(single: Single<List<OffsetApplicationStep>>) {
        single.observeOn(uiScheduler).subscribeSingleWith(
            analytics,
            onError = { stepsState.p(Resource.error(it)) },
            onSuccess = { stepsState.p(Resource.success(it)) }
        )
    }

    fun publishDetails(value: OffsetApplicationDetails) {
        applicationDetailsSubject.onNext(value)
    }

    /**
     * The reset happens only when the caller's value equals the current one, so a result that is
     * no longer current leaves stepsState alone. The inner check avoids writing the empty result
     * again.
     */
    fun resetStepsIfCurrent(steps: Resource<List<OffsetApplicationStep>>) {
        if (stepsState.value == steps) {
            val defaultValue = EMPTY_STEPS_RESULT
            if (steps != defaultValue) {
                stepsState.p(defaultValue)
            }
        }
    }

    fun fetchApplicationDetails(): Completable {
        // productId wins over applicationId. With both set, a new application is opened for the
        // product, and with neither, the returned Completable fails with ApiException2.
        val source: Single<OffsetApplicationDetails> = productId?.let {
            offsetApplicationInteractor.openOffsetApplication(productId, preselectedMortgageAccountResourceId)
        } ?: applicationId?.let {
            offsetApplicationInteractor.fetchOffsetApplication(applicationId)
        } ?: Single.error(ApiException2("No productId nor applicationId available to fetch an offset application"))

        return source.doOnSuccess(this::publishDetails).ignoreElement()
    }

    fun requireApplicationDetails(): OffsetApplicationDetails {
        val details = applicationDetailsSubject.value
        return details ?: throw ApiException2("Offset application details is missing")
    }

    val currentApplication: OffsetApplicationDetails get() = requireApplicationDetails()

    val applicationDetails: OffsetApplicationDetails get() = requireApplicationDetails()

    fun updateApplication(value: OffsetApplicationDetails) = publishDetails(value)

    fun updateApplicationDetails(value: OffsetApplicationDetails) = publishDetails(value)

    fun loadInitialSteps(): Unit = loadSteps(navigator.getSteps())

    fun loadStepFrom(step: OffsetApplicationStep): Unit = loadSteps(navigator.findPathTo(step))

    /**
     * Wraps the single current step in a one-item list so that it fits the same stepsState type.
     */
    fun loadStepList(): Unit = loadSteps(navigator.getCurrentStepFlow().map { listOf(it) })

    companion object {
        // A success with null data, used as the cleared value of the steps.
        private val EMPTY_STEPS_RESULT = Resource.success<List<OffsetApplicationStep>>(null)
    }
}
