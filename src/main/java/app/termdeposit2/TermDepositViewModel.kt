package app.termdeposit2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics2.Analytics
import app.core.FeatureFlags
import app.termdeposit.navigation.TermDepositFlowNavigator
import app.termdeposit.navigation.TermDepositStep
import app.util3.Resource
import app.util3.RxViewModel
import app.util3.Status2
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import au.com.valrevan.repository.termdeposit.model.TDApplication
import fu.Scheduler
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Single

class TermDepositViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    @Named("term_deposit_product_id") private val productId: String?,
    @Named("term_deposit_application_id") private val applicationId: String?,
    private val navigator: TermDepositFlowNavigator,
    private val featureFlagManager: FeatureFlags
) : RxViewModel() {

    private val steps = MutableLiveData<Resource<List<TermDepositStep>>>()
    val stepProgress: LiveData<Resource<List<TermDepositStep>>> = steps

    var belriViaInfo: TDApplication.BelriViaInfo? = null
    var isTaxDeclared: Boolean = false
    var countryOfResidence: String? = null
    var sourceTag: String = ""
    var sapAccount: SAPAccount? = null

    /**
     * The flow's own state that the step screens read: whether the nominate-account step shows
     * its tip in the header, and whether the application runs as two step groups instead of three.
     */
    var isNominateAccountTipShown: Boolean = false
    var isTwoStepFlow: Boolean = false

    /**
     * Set by the who-is-applying step: true when the deposit is opened with someone else.
     */
    var isJointApplication: Boolean = false

    /**
     * Fixed at construction; false when the injected id is null or empty.
     */
    val hasApplicationId = !applicationId.isNullOrEmpty()

    /**
     * The application was handed in by its id: the user is the second applicant of a joint
     * application that the first applicant started.
     */
    fun isSecondaryApplicant(): Boolean = hasApplicationId

    init {
        // Steps load automatically only at APPLICATION_START; elsewhere stepProgress stays unset
        // until a load method is called.
        if (navigator.getCurrentStep() == TermDepositStep.APPLICATION_START) {
            loadSteps(navigator.getNextSteps())
        }
    }

    private fun loadSteps(steps: Single<List<TermDepositStep>>) {
        // Results switch to uiScheduler before the handlers below write steps.value.
        val subscribeOn = steps.observeOn(uiScheduler)
        subscribeOn.subscribeSingleWith(analytics, onError = ::onStepsError, onSuccess = ::onStepsLoaded)
    }

    private fun onStepsError(throwable: Throwable) {
        this.steps.value = Resource.error(throwable)
    }

    private fun onStepsLoaded(it: List<TermDepositStep>) {
        this.steps.value = Resource.success(it)
    }

    fun reloadSteps() {
        loadSteps(navigator.getNextSteps())
    }

    fun advanceToStep(step: TermDepositStep) {
        loadSteps(navigator.moveTo(step))
    }

    fun loadStepItems() {
        // Going back publishes a one-element list holding only the previous step.
        val steps = navigator.goBack().map { previousStep ->
            listOf(previousStep)
        }
        loadSteps(steps)
    }

    // Clears the steps only if the given value is still the current one
    fun resetSteps(steps: Resource<List<TermDepositStep>>) {
        // LiveData notifies observers on every set, so an already empty value is not set again.
        if (this.steps.value == steps && steps != EMPTY_STEPS) {
            this.steps.value = EMPTY_STEPS
        }
    }

    companion object {
        /**
         * A success with null data, so "no steps" stays distinct from an error.
         */
        private val EMPTY_STEPS: Resource<List<TermDepositStep>> = Resource(Status2.SUCCESS, null, null)
    }
}
