/*
 * Drives a business-entity search step: it restores any saved entity and search text, runs
 * debounced searches against the repository, tracks the user's pick and, on Next, saves the chosen
 * entity before signalling navigation. Every state change goes through updateState, which copies
 * the single currentState snapshot, derives the Next button flag and publishes it as a success
 * Resource. lastSearchResponse holds the matches that the list indexes point into, so selection
 * and Next look up entities by position in it. onStepEntered must run first because it sets step,
 * which later calls read.
 */
package selralor.viewmodel

import app.ntb.NtbRepository
import app.ntb.flow.StepProvider
import app.rx.justSingle
import app.rx.zipToPair
import app.util3.ConsumableHolder
import app.util3.Resource
import app.util3.RxViewModel
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.item.TextChoiceItem
import au.com.valrevan.repository.bos.model.BosEntitySearchPayLoad
import au.com.valrevan.repository.bos.model.BosEntitySearchResponse
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.isPrivateCompany
import au.com.valrevan.repository.ntb.model.isSoleTrader
import au.com.valrevan.utils.navigationflow.Step
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import eligibility.IneligibleEntityException
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.ApiException2
import ntb.flow.NtbFlowContract as StepResourceProvider
import tracking.AnalyticsHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * Entity search
 */
class BusinessSearchViewModel @Inject constructor(
    private val newToBankRepository: NtbRepository,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val applicationResourceProvider: StepResourceProvider,
    @Named("application_id_subject") private val applicationIdSubject: BehaviorSubject<String>,
    private val analytics: Analytics
) : RxViewModel() {

    /**
     * Immutable UI snapshot; every field has a default, so an unchanged default instance is how
     * onStepEntered tells that nothing has loaded yet.
     */
    data class BusinessSearchViewModelData(
        val stepResources: ApplicationResourceProvider.StepResources? = null,
        val search: String = "",
        val searchLoading: Boolean = false,
        val pageLoading: Boolean = false,
        val pageLoadingError: Boolean = false,
        val selectedOptionIndex: Int? = null,
        val selectedOption: TextChoiceItem? = null,
        val isNextButtonEnabled: Boolean = false,
        val showWelcomeMessage: Boolean = false,
        val showPrivateCompanyAlert: Boolean = false,
        val entityList: List<TextChoiceItem>? = null
    )

    /**
     * Set with setValue, so the writers here must run on the main thread, which is why every chain
     * observes on uiScheduler before it touches state.
     */
    private val mutableState = MutableLiveData<Resource<BusinessSearchViewModelData>>()
    val state: LiveData<Resource<BusinessSearchViewModelData>> = mutableState

    /**
     * Each ConsumableHolder emission is a one-shot request to leave the step, sent only after the
     * chosen entity has been saved.
     */
    private val mutableNavigation = MutableLiveData<ConsumableHolder<Unit>>()
    val navigation: LiveData<ConsumableHolder<Unit>> = mutableNavigation

    /**
     * Read by onNextClicked and onIneligibilityShown; calling either before onStepEntered throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var step: Step

    private val initialState = BusinessSearchViewModelData()

    private var currentState = initialState
    /**
     * Selection indexes refer to positions in this response's matches, so it is cleared whenever a
     * new search starts.
     */
    private var lastSearchResponse: BosEntitySearchResponse? = null

    // disposable handles managing when search triggers happen (debouncing)
    private var searchDisposable: Disposable? = null
    // disposable handles the actual network request, cancels previous request to handle race conditions
    private var searchRequestDisposable: Disposable? = null
    /**
     * Lives only in memory; it takes effect the next time onEntityLoaded computes
     * showWelcomeMessage.
     */
    private var welcomeDismissed = false

    fun onStepEntered(step: Step) {
        this.step = step
        // Data-class equality with the defaults means the load runs only once; after any update,
        // re-entering the step keeps the state already shown.
        if (currentState == initialState) {
            applicationResourceProvider.getStepResources(step)
                .zipToPair(newToBankRepository.getLocalState())
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doFinally { hidePageLoading() }
                .subscribeSingleWith(analytics, onError = { showError(it) }) { onEntityLoaded(it) }
        }
    }

    /**
     * Runs on the UI thread with step resources and saved local state zipped together.
     */
    private fun onEntityLoaded(data: Pair<ApplicationResourceProvider.StepResources, NtbLocalState>) {
        val (stepResources, state) = data
        val businessEntity = state.businessState?.selectedBusinessEntity
        // Wraps the saved entity as a one-item response, so index 0 resolves to it in
        // onEntitySelected and onNextClicked.
        lastSearchResponse = businessEntity?.let { BosEntitySearchResponse(listOf(businessEntity)) }

        updateState {
            val currentAbn = state.searchedAbn
            val search = currentAbn ?: ""
            // Index 0 matches the single-item response built above; with no saved entity, both the
            // index and the option stay null.
            val selectedOptionIndex = businessEntity?.let { 0 }
            val selectedOption = businessEntity?.let {
                TextChoiceItem(
                    TextChoiceItem.Content(
                        id = 0,
                        text = it.entityName ?: "",
                        checked = true,
                        description = describeEntity(it)
                    )
                )
            }
            // The welcome message shows only when an application id has already been emitted and
            // the user has not dismissed it.
            val showWelcomeMessage = (!welcomeDismissed && applicationIdSubject.hasValue())
            it.copy(
                stepResources = stepResources,
                search = search,
                selectedOptionIndex = selectedOptionIndex,
                selectedOption = selectedOption,
                showWelcomeMessage = showWelcomeMessage
            )
        }

        // When an ABN was searched earlier but no entity was chosen, the search is re-run to
        // rebuild the list. lastSearchResponse is null exactly when businessEntity is null at this
        // point.
        state.searchedAbn?.let { abnValue ->
            if (businessEntity == null && lastSearchResponse == null) {
                search(abnValue)
            }
        }
    }

    fun onEntitySelected(id: Int) {
        // A second tap is ignored while an option is selected; starting a search, showing the
        // search spinner or receiving results clears the selection.
        if (currentState.selectedOption == null) {
            updateState {
                // An id outside the matches gives a null entity, so the option gets empty text and
                // description, and the alert is set from isPrivateCompany called on a null type.
                val selectedEntity = lastSearchResponse?.matches?.getOrNull(id)
                val selectedOption = TextChoiceItem(
                    TextChoiceItem.Content(
                        id = id,
                        text = selectedEntity?.entityName ?: "",
                        checked = true,
                        description = selectedEntity?.let { describeEntity(it) } ?: ""
                    )
                )
                val isPrivateCompany = selectedEntity?.entityType.isPrivateCompany()
                it.copy(
                    selectedOptionIndex = id,
                    selectedOption = selectedOption,
                    showPrivateCompanyAlert = isPrivateCompany
                )
            }
        }
    }

    fun onNextClicked() {
        // The analytics event is sent before validation, so it fires even when the method returns
        // early or the entity is rejected.
        val eventPrefix = if (currentState.showPrivateCompanyAlert) "pty_" else "st_"
        val event = applicationResourceProvider.getAnalyticsEvent(step, "${eventPrefix}entity_search_next")
        AnalyticsHelper.trackAnalyticsEvent(analytics, event)
        val selectedId = currentState.selectedOptionIndex ?: return
        // Returns silently when nothing is selected or the index is no longer in the current
        // response.
        val selectedEntity = lastSearchResponse?.matches?.getOrNull(selectedId) ?: return
        // Only private companies and sole traders without an ineligibility flag go on; anything
        // else reaches the ineligibility error below.
        if ((selectedEntity.entityType.isPrivateCompany() || selectedEntity.entityType.isSoleTrader()) && !selectedEntity.hasIneligibilityFlag()) {
            showPageLoading()
            newToBankRepository
                .updateLocalState { state ->
                    state.copy(businessState = BusinessState(selectedEntity))
                }
                .flatMapCompletable {
                    // Without an application id, only local state is saved and the chain completes
                    // straight away.
                    if (applicationIdSubject.hasValue()) {
                        applicationResourceProvider.updateBusinessCustomer(step) {
                            val businessCustomer = this ?: NtbApplication.BusinessCustomer()
                            // A null business number throws inside the update, which ends the
                            // chain in showPageLoadingError instead of navigating.
                            businessCustomer.copy(abn = selectedEntity.businessNumber ?: throw ApiException2("ABN cannot be null"))
                        }
                    } else Completable.complete()
                }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doFinally { hidePageLoading() }
                .subscribeCompletableWith(analytics, onError = { showPageLoadingError() }) { emitNavigationComplete() }
        } else {
            // Shown through showError, so observers receive an error Resource carrying the entity
            // type and flags.
            val throwable = IneligibleEntityException("Entity type:${selectedEntity.entityType}, Flags:${selectedEntity.flags}")
            showError(throwable)
        }
    }

    private fun emitNavigationComplete() {
        // Clears any error left by an earlier failed save before navigation is emitted.
        clearPageLoadingError()
        mutableNavigation.value = ConsumableHolder(Unit)
    }

    fun onRetrySearch() {
        // Repeats the last text typed, including an empty one, which resolves to an empty response
        // without a network call.
        search(currentState.search)
    }

    /**
     * Resets the results and selection at once, then waits 500 ms; typing again within that time
     * disposes the pending chain, so only the latest text is searched. The text is saved to local
     * state before the delay, so every call persists it.
     */
    fun search(search: String) {
        lastSearchResponse = null
        updateState {
            it.copy(
                search = search,
                selectedOptionIndex = null,
                selectedOption = null,
                showWelcomeMessage = false,
                entityList = null
            )
        }

        // Schedule search request using rxjava, using debouncing to reduce the amount of requests made
        searchDisposable?.dispose()
        searchDisposable = Single.just(search)
            .flatMap {
                newToBankRepository.updateLocalState { state -> state.copy(searchedAbn = it) }
                    .map { search }
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .subscribeSingleWith { search ->
                showSearchLoading()
                // Cancels any request still in flight so a slower, older response cannot overwrite
                // newer results.
                searchRequestDisposable?.dispose()
                val searchRequest = if (search.isNotEmpty())
                    newToBankRepository.searchBosEntities(BosEntitySearchPayLoad(search, "e", "v", "AU"))
                        .onErrorResumeNext {
                            // Network failures and HTTP 429 reach showError; every other failure
                            // is shown as an empty result list.
                            when (it) {
                                is NetworkMacServiceThrowable -> Single.error(it)
                                is BusinessMacServiceThrowable -> {
                                    if (it.httpStatusCode == 429) {
                                        Single.error(it)
                                    } else {
                                        justSingle(BosEntitySearchResponse(emptyList()))
                                    }
                                }
                                else -> justSingle(BosEntitySearchResponse(emptyList()))
                            }
                        }
                else Single.just(BosEntitySearchResponse())
                searchRequestDisposable = searchRequest
                    .map {
                        // Stored before mapping so that each item's id equals its index in
                        // matches; null matches give an empty list.
                        lastSearchResponse = it
                        it.matches?.mapIndexed { id, networkResp ->
                            TextChoiceItem(
                                TextChoiceItem.Content(
                                    id = id,
                                    text = networkResp.entityName ?: "",
                                    description = describeEntity(networkResp),
                                    checked = false
                                )
                            )
                        } ?: emptyList()
                    }
                    .observeOn(uiScheduler)
                    .subscribeSingleWith(onError = { showError(it) }) { entityList ->
                        hideSearchLoading()
                        // The published list always starts with no option selected.
                        updateState {
                            it.copy(entityList = entityList, selectedOption = null)
                        }
                    }
            }
    }

    /**
     * For businessNumber "123" and companyNumber "456" this gives "ABN: 123\nACN: 456"; a null or
     * empty company number leaves just "ABN: 123".
     */
    private fun describeEntity(matchedItem: MatchedItem): String {
        return buildString {
            append("ABN: ${matchedItem.businessNumber}")
            if (!matchedItem.companyNumber.isNullOrEmpty()) {
                append("\nACN: ${matchedItem.companyNumber}")
            }
        }
    }

    fun onIneligibilityExit(stepProvider: StepProvider) {
        AnalyticsHelper.trackStepEvent(analytics, applicationResourceProvider, "entity_ineligibility_exit", stepProvider)
    }

    fun onIneligibilityShown() {
        AnalyticsHelper.trackScreenAnalytics(analytics, applicationResourceProvider.getScreenAnalytics(step, "entity_ineligibility"))
    }

    private fun updateState(update: (BusinessSearchViewModelData) -> BusinessSearchViewModelData) {
        val updatedState = update(currentState)
        // isNextButtonEnabled is always derived here from selectedOption, so any value a caller
        // sets is overwritten.
        publishState(updatedState.copy(isNextButtonEnabled = updatedState.selectedOption != null))
    }

    private fun publishState(newState: BusinessSearchViewModelData) {
        // Publishes before saving the snapshot; error Resources bypass this method, so
        // currentState keeps the last successful data.
        mutableState.value = Resource.success(newState)
        currentState = newState
    }

    /**
     * Does not republish state; the message stays visible until the next onEntityLoaded or search.
     */
    fun dismissWelcomeMessage() {
        welcomeDismissed = true
    }

    private fun showError(error: Throwable) {
        hideSearchLoading()
        hidePageLoading()
        // Set after the two hide calls have published success states, so the error is the last
        // value observers see.
        mutableState.value = Resource.error(error)
    }

    private fun showPageLoading() {
        updateState { it.copy(pageLoading = true) }
    }

    private fun hidePageLoading() {
        updateState { it.copy(pageLoading = false) }
    }

    private fun showSearchLoading() {
        // Starting a search wipes the list and selection, so Next is disabled until the user picks
        // again.
        updateState { it.copy(searchLoading = true, selectedOptionIndex = null, selectedOption = null, entityList = null) }
    }

    private fun hideSearchLoading() {
        updateState { it.copy(searchLoading = false) }
    }

    private fun showPageLoadingError() {
        updateState { it.copy(pageLoadingError = true) }
    }

    fun clearPageLoadingError() {
        updateState { it.copy(pageLoadingError = false) }
    }

    companion object {
        const val MAX_RESULTS = 8
    }
}
