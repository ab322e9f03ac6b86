/*
 * Holds the state of a savings account application and exposes the step list to the UI as
 * LiveData. On construction it hands itself to the injected flow navigator and resource provider,
 * starts loading accounts and user readiness, and subscribes to the navigator's step history.
 * Callers then read cached fields such as userReadiness, options and accountHolders, and move
 * through the flow with navigateTo, getStepsFlow and listenForFlowEvents, which all use the same
 * navigator. Step fetch errors reach the UI as error Resources on stepResult.
 */
package app.factories

import accounts2.AccountApi as AccountRepository
import analytics2.Analytics
import app.analytics.AnalyticsHelper
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.offset.OffsetApi
import app.savings.flow.SavingsApplicationFlowNavigator
import app.savings.provider.SavingsApplicationProvider
import app.util3.Resource
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
import au.com.valrevan.repository.offers.model.AccountHolder
import fu.u_2
import Gu.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Completable
import io.reactivex.Single

class SavingsApplicationPresenter @Inject constructor(
    private val analytics: Analytics,
    private val savingsApplicationFlowNavigator: FlowController,
    private val savingsApplicationResourceProvider: ApplicationResourceProvider,
    private val offsetRepository: OffsetApi,
    private val newToBankRepository: NtbRepository,
    private val accountRepository: AccountRepository,
    private val uiScheduler: u_2,
    @Named("savings_application_id") private val applicationIdSubject: BehaviorSubject<String>) : RxViewModel() {

    /**
     * Read once at construction, so later values pushed into the subject do not change the id
     * checks below.
     */
    val applicationId: String? = applicationIdSubject.value

    var userReadiness: NtbUserReadiness? = null
    private set

    var employmentDetails: NtbApplication.EmploymentDetails? = null
    var isPending = false
    var submitResponse: NtbSubmitApplicationResponse? = null
    var tfnDetails: NtbApplication.TfnDetails? = null

    var options = emptyList<String>()

    var belriViaInfo: NtbApplication.BelriViaInfo? = null

    /**
     * Null until loadAccounts resolves; an empty list means the lookup ran and found no eligible
     * holders.
     */
    var accountHolders: List<AccountHolder>? = null
    private set

    var accountName: String? = null

    private val _stepResult = MutableLiveData<Resource<List<ApplicationStep>>>()

    val stepResult: LiveData<Resource<List<ApplicationStep>>>
        get() = _stepResult

    val isApplicationIdMissing: Boolean
        get() = applicationId == null

    val hasApplicationIdValue: Boolean
        get() = applicationId != null

    /**
     * The casts throw ClassCastException unless the injected controller and provider are the
     * savings implementations; each is then given a reference back to this presenter.
     */
    init {
        // Set the navigator view model
        (savingsApplicationFlowNavigator as SavingsApplicationFlowNavigator).applicationViewModel = this
        (savingsApplicationResourceProvider as SavingsApplicationProvider).savingsApplicationViewModel = this

        // Emit available applicationID
        applicationIdSubject.onNext(applicationId.orEmpty())

        // Retrieve account details + user readiness
        loadAccounts().subscribeCompletableWith(analytics, onError = { })
        // Both loads start here. Their completion or failure does not change the step result.
        loadUserReadiness().subscribeCompletableWith(analytics, onError = { })

        // Each emitted history list replaces stepResult as a success, and its first element is
        // treated as the current step, so a list headed by APPLICATION_CANCELLED records the
        // cancel event.
        savingsApplicationFlowNavigator.getStepHistoryFlow()
            .observeOn(uiScheduler)
            .subscribeObservableWith(onNext = {
                _stepResult.value = Resource.success(it)
                if (it.first() == ApplicationStep.APPLICATION_CANCELLED) {
                    AnalyticsHelper.trackFlowEvent(analytics, savingsApplicationResourceProvider,
                        "application_flow_cancel", ApplicationStep.APPLICATION_CANCELLED)
                }
            })

        // At the start of the application, fetch the steps initially
        if (savingsApplicationFlowNavigator.getCurrentStepSync() == ApplicationStep.APPLICATION_START) {
            // The history value is discarded here; only a failure is posted, with postValue
            // because this chain has no observeOn.
            savingsApplicationFlowNavigator.getStepHistory()
                .ignoreElement()
                .subscribeCompletableWith(analytics, onError = {
                    _stepResult.postValue(Resource.error(it))
                })
        }
    }

    /**
     * Replaces the cached readiness but, unlike loadUserReadiness, does not reload options.
     */
    fun refreshUserReadiness(): Completable {
        return newToBankRepository.getUserReadiness()
            .doOnSuccess {
                userReadiness = it
            }.ignoreElement()
    }

    fun getCurrentStep(): ApplicationStep = savingsApplicationFlowNavigator.getCurrentStepSync()

    fun getStepsFlow(): Single<ApplicationStep> {
        return savingsApplicationFlowNavigator.getStepHistory()
            .observeOn(uiScheduler)
            .map { it.first() }
    }

    /**
     * Null means accounts have not been fetched yet, which is what loadAccounts checks before
     * loading.
     */
    fun hasAccountHolders(): Boolean? = accountHolders
        ?.isNotEmpty()

    /**
     * False until readiness is cached; true only when both amlFlag and occupationProvided are set.
     */
    fun requiresOccupation(): Boolean {
        return userReadiness?.let {
            it.amlFlag && it.occupationProvided
        } ?: false
    }

    /**
     * Skips the navigator when already on the requested step; otherwise the computed path is
     * discarded and only completion or error is reported.
     */
    fun navigateTo(step: ApplicationStep): Completable {
        return if (step == savingsApplicationFlowNavigator.getCurrentStepSync()) Completable.complete()
        else savingsApplicationFlowNavigator.getPathTo(step)
            .observeOn(uiScheduler)
            .ignoreElement()
    }

    /**
     * The emitted step is not used; only an error changes stepResult.
     */
    fun listenForFlowEvents() {
        savingsApplicationFlowNavigator.getCurrentStep()
            .subscribeSingleWith(analytics, onError = {
                _stepResult.postValue(Resource.error(it))
            })
    }

    /**
     * requiresOccupation reads the readiness just cached, so the assignment must come first; for
     * example amlFlag true and occupationProvided false loads the ids into options, while both
     * true skip that call.
     */
    private fun loadUserReadiness(): Completable {
        return newToBankRepository.getUserReadiness()
            .flatMap { readiness ->
                userReadiness = readiness
                // Load the application ids unless the AML flag is set and the occupation is provided
                if (!requiresOccupation()) newToBankRepository.listApplicationIds()
                    .doOnSuccess { ids -> options = ids }
                else Single.just(readiness)
            }.ignoreElement()
    }

    /**
     * Runs only with no application id and holders still null, so calls after a successful load
     * complete at once.
     */
    fun loadAccounts(): Completable {
        return if (applicationId == null && hasAccountHolders() == null) {
            accountRepository.listAccounts(false)
                .firstOrError()
                .flatMap { list ->
                    if (list.accountList.isEmpty()) {
                        accountHolders = emptyList()
                        Single.just(emptyList())
                    } else {
                        // For example, an individual savings account and a joint non-offset
                        // transaction account set the flag on the second, which triggers the joint
                        // holder lookup.
                        var hasEligibleTransactionAccount = false

                        list.accountList.forEach { account ->
                            if (account.isJointAccount() && account.isNonOffsetTransactionAccount()) {
                                hasEligibleTransactionAccount = true
                                return@forEach
                            }
                        }

                        if (hasEligibleTransactionAccount) {
                            // Holders are cached only on success, so a failure leaves them null
                            // and a later loadAccounts call fetches again.
                            offsetRepository.getJointAccountHoldersV2(null, "SV001MBLSAV001")
                                .doOnSuccess { accountHolders = it }
                        } else {
                            accountHolders = emptyList()
                            Single.just(emptyList())
                        }
                    }
                }
                .ignoreElement()
        } else Completable.complete()
    }
}
