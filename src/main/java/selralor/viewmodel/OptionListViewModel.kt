/*
 * Drives a selectable option list for one navigation step. load fetches the step resources and the
 * subclass's options together, sorts the options into allOptions according to the step's text
 * settings, and copies those settings into an OptionListState. Every screen change goes through
 * updateState, which rebuilds the visible list from allOptions and publishes it, while
 * currentState keeps a copy that can be read synchronously. Searching, selecting, confirming and
 * going back each either update that state or emit a one-shot ConsumableHolder event carrying
 * overlay details or a bare signal. load must run first, because it sets the lateinit step that
 * confirmSelection and observeBackClick read.
 */
package selralor.viewmodel

import analytics2.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import app.errors2.ServiceErrorHandler
import app.option.None
import app.option.Option
import app.rx.RetryWithDelay
import app.util3.ConsumableHolder
import app.util3.RxViewModel
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.utils.navigationflow.Step
import fu.E
import fu.F0
import fu.O0
import fu.Q
import fu.V0
import fu.Z
import fu.f
import fu.h0
import fu.o_2
import fu.s
import fu.t
import fu.u0
import fu.u_2
import fu.v_2
import idling.IdlingResourceHolder
import java.util.concurrent.TimeUnit
import ku.c_2
import logging.Logger2
import ntb.flow.isFalse
import ntb.flow.isTrue

/**
 * Subclasses supply only loadOptions. uiScheduler and ioScheduler are handed to the Rx chains in
 * load, observeBackClick and confirmSelection.
 */
abstract class OptionListViewModel(
    private val resourceProvider: ApplicationResourceProvider,
    private val errorHandler: ServiceErrorHandler,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val analytics: Analytics,
) : RxViewModel() {

    /**
     * Set by load and read by observeBackClick and confirmSelection. As a lateinit property,
     * reading it before load throws UninitializedPropertyAccessException.
     */
    private lateinit var step: Step
    /**
     * Holds the full match list only when updateState cut the shown list down to maxFirstLoad, and
     * is empty otherwise. For example, with 150 matches and a maxFirstLoad of 100, the state shows
     * 100 items, this field holds all 150, and hasOptions returns true.
     */
    private var filteredOptions: List<OptionItem> = emptyList()
    /**
     * Fired by observeBackClick when the back-click overlay lookup yields nothing.
     */
    private val emptyEvent = MutableLiveData<ConsumableHolder<Unit>>()
    val emptyEventLive: LiveData<ConsumableHolder<Unit>> = emptyEvent
    /**
     * Fired by confirmSelection when a selection that is not a hard stop has no next-click
     * overlay.
     */
    private val noSelectionEvent = MutableLiveData<ConsumableHolder<Unit>>()
    val noSelectionEvent2: LiveData<ConsumableHolder<Unit>>
        get() = noSelectionEvent
    /**
     * Carries the overlay details found by confirmSelection or observeBackClick.
     */
    private val selectedItemEvent = MutableLiveData<ConsumableHolder<OverlayDetails>>()
    val selectedItemEvent2: LiveData<ConsumableHolder<OverlayDetails>>
        get() = selectedItemEvent
    private val state = MutableLiveData<OptionListState>()
    val state2: LiveData<OptionListState>
        get() = state
    private val searchTextEvent = MutableLiveData<ConsumableHolder<String>>()
    val searchTextEventLive: LiveData<ConsumableHolder<String>> = searchTextEvent
    /**
     * Mirrors the last state passed to setState, so that methods can read it without going through
     * LiveData.
     */
    private var currentState: OptionListState = OptionListState()
    /**
     * The sorted master list refilled by load. It is the source for filtering and for the id and
     * code lookups.
     */
    private val allOptions = mutableListOf<OptionItem>()

    /**
     * The triple holds the options, an optional preselected option whose id becomes
     * selectedOption, and whether search is supported, which also forces an alphabetical sort in
     * load.
     */
    abstract fun loadOptions(
        step: Step
    ): v_2<Triple<List<OptionItem>, Option<OptionItem>, Boolean>>

    /**
     * Returns null when no option has the id, which includes a null id.
     */
    private fun findCodeById(matchingId: Int?): String? {
        return allOptions.firstOrNull { it.id == matchingId }?.code
    }

    /**
     * Clears only the error flag and error code; the search text is left as it is.
     */
    private fun resetSearchState() {
        updateState {
            it.copy(showErrorState = false, errorCode = null)
        }
    }

    private fun clearLoadingFlag() {
        updateState {
            it.copy(showProgressBar = false)
        }
    }

    /**
     * currentState is assigned before the value is handed to state.p, so any code that reads
     * currentState right afterwards sees the new state.
     */
    private fun setState(newState: OptionListState) {
        currentState = newState
        state.p(newState)
    }

    /**
     * Uses the first option whose code matches. Returns false when there is no match or the option
     * has no custom attributes.
     */
    private fun isHardStop(code: String?): Boolean {
        return allOptions.firstOrNull { it.code == code }?.customAttributes?.hardStop ?: false
    }

    /**
     * errorHandler turns the throwable into the code stored in the state.
     */
    private fun showError(err: Throwable) {
        updateState { it.copy(showErrorState = true, errorCode = errorHandler.getErrorCode(err)) }
    }

    private fun showLoading() {
        updateState { it.copy(showProgressBar = true) }
    }

    /**
     * oldSearch is captured before the updater runs. A search that is non-null and equal to it
     * keeps the list already in the new state instead of filtering again. With showAll, a list
     * filtered again is not cut to maxFirstLoad.
     */
    private fun updateState(showAll: Boolean = false, updater: (OptionListState) -> OptionListState) {
        val oldSearch = currentState.search
        val newState = updater(currentState)
        // When onlyShowSelectedIfAny is set and the selected id matches an option, the list is
        // that single option whatever the search is.
        val selectedOption = allOptions.firstOrNull { it.id == newState.selectedOption }
        val filtered =
            if (selectedOption != null && newState.onlyShowSelectedIfAny) {
                listOf(selectedOption)
            } else if (
                newState.showEmptyIfNoSearchKeyWords &&
                (newState.search == null || newState.search.isBlank())
            ) {
                // With showEmptyIfNoSearchKeyWords set, a null or blank search such as "  " gives
                // an empty list.
                emptyList()
            } else if (newState.search != null && newState.search == oldSearch) {
                // search unchanged, keep the current list
                newState.filteredOptions
            } else {
                // A null search filters as "", which returns every option. Because a null search
                // never counts as unchanged, each updateState call made without a search, such as
                // showLoading, filters allOptions again.
                val options = filterOptions(newState.search ?: "")
                // Example: with maxFirstLoad at 100, 80 matches are shown in full and the
                // held-back list is emptied, while 150 matches show items 0 to 99 and the field
                // keeps all 150.
                if (showAll || options.size <= newState.maxFirstLoad) {
                    filteredOptions = emptyList()
                    options
                } else {
                    filteredOptions = options
                    options.subList(0, newState.maxFirstLoad)
                }
            }
        // The next button is enabled whenever any option id is selected, and this is recomputed on
        // every update.
        setState(
            newState.copy(
                filteredOptions = filtered,
                isNextButtonEnabled = newState.selectedOption != null
            )
        )
    }

    /**
     * Matches a case-insensitive substring in displayName or description, so an item with both
     * null never matches a non-empty search. An empty search returns the allOptions list itself
     * rather than a copy.
     */
    private fun filterOptions(search: String): List<OptionItem> {
        return if (search.isEmpty()) {
            allOptions
        } else {
            allOptions.filter {
                it.displayName?.contains(search, ignoreCase = true) == true ||
                    it.description?.contains(search, ignoreCase = true) == true
            }
        }
    }

    /**
     * True only while a truncated match list is being held back.
     */
    fun hasOptions() = filteredOptions.isNotEmpty()

    fun load(step: Step) {
        // Paired with the release in the block at the end of the chain, next to clearing the
        // progress flag.
        IdlingResourceHolder.acquire()
        this.step = step
        showLoading()
        resetSearchState()
        // combineLatest pairs the latest StepResources with the latest options triple through the
        // c_2 lambda, which builds the Pair.
        val observable: o_2<Pair<StepResources, Triple<List<OptionItem>, Option<OptionItem>, Boolean>>> =
            io.reactivex.Observable.combineLatest(
                resourceProvider.getStepResources(step).h0(),
                loadOptions(step).h0().O0(Triple(emptyList(), None, false)),
                c_2<
                    StepResources,
                    Triple<List<OptionItem>, Option<OptionItem>, Boolean>,
                    Pair<StepResources, Triple<List<OptionItem>, Option<OptionItem>, Boolean>>
                    >
                    { steps, optionsTriple ->
                        Pair(steps, optionsTriple)
                    }
            )
        // The RetryWithDelay predicate logs and returns true only for NoSuchElementException;
        // every other error returns false.
        observable
            .F0(
                RetryWithDelay(5, 100) { throwable ->
                    if (throwable is NoSuchElementException) {
                        Logger2.logError(
                            throwable,
                            "Unexpected NoSuchElementException error when loading option list for $step"
                        )
                        true
                    } else {
                        false
                    }
                }
            )
            .t(300, TimeUnit.MILLISECONDS)
            .V0(ioScheduler)
            .u0(uiScheduler)
            .E {
                // The progress flag is cleared and the idling resource released in this block.
                clearLoadingFlag()
                IdlingResourceHolder.release()
            }
            .subscribeObservableWith(
                analytics = analytics,
                onError = {
                    showError(it)
                }
            ) { optionsTriple ->
                val (steps, triple) = optionsTriple
                val (options, selectedOption, isSupportSearch) = triple
                allOptions.isEmpty()
                // Cleared before refilling so that calling load again does not duplicate options.
                allOptions.clear()
                val sortTypeValue =
                    steps.texts[TEXT_KEY_SORT_DISPLAY_OPTIONS_TYPE]

                // Search support or the alphabetical setting sorts by displayName. Kotlin's
                // sortedBy places null names first.
                if (isSupportSearch ||
                    sortTypeValue == TEXT_VALUE_SORT_TYPE_ALPHABETICALLY
                ) {
                    allOptions.addAll(
                        options.sortedBy { it.displayName }
                    )
                } else if (sortTypeValue ==
                    TEXT_VALUE_SORT_TYPE_DISPLAY_ORDER_OR_ALPHABETICALLY
                ) {
                    // Only the first option's displayOrder decides the branch, and a missing order
                    // counts as 0. For example, orders 2, null and 1 give the sequence null, 1, 2.
                    if (options.firstOrNull()?.customAttributes?.displayOrder != null) {
                        // sort by display order
                        allOptions.addAll(
                            options.sortedBy { it.customAttributes?.displayOrder ?: 0 }
                        )
                    } else {
                        // sort by display name
                        allOptions.addAll(
                            options.sortedBy { it.displayName }
                        )
                    }
                } else {
                    // With no recognised sort setting, the source order is kept.
                    allOptions.addAll(options)
                }
                val highlightSearchKeyWords =
                    isTrue(steps.texts[TEXT_KEY_HIGHLIGHT_SEARCH_KEYWORDS])
                val showNextButton =
                    isTrue(steps.texts[TEXT_KEY_SHOW_NEXT_BUTTON])
                val deselectWhenKeyWordsChange =
                    isTrue(steps.texts[TEXT_KEY_DESELECT_WHEN_KEY_WORDS_CHANGE])
                val onlyShowSelectedIfAny =
                    isTrue(steps.texts[TEXT_KEY_ONLY_SHOW_SELECTED_IF_ANY])
                val showEmptyIfNoSearchKeyWords =
                    isTrue(steps.texts[TEXT_KEY_SHOW_EMPTY_IF_NO_SEARCH_KEY_WORDS])
                // Defaults to 100 when the step has no such text.
                val maxFirstLoad =
                    steps.texts[TEXT_KEY_MAX_FIRST_LOAD_ITEMS]?.toInt() ?: 100
                // Runs after allOptions is refilled, so filtering sees the new options. If a
                // non-null search is unchanged, though, the list shown before this load is kept.
                updateState {
                    it.copy(
                        stepResources = steps,
                        maxFirstLoad = maxFirstLoad,
                        selectedOption = selectedOption.orNull()?.id,
                        isSupportSearch = isSupportSearch,
                        isSearchItemV2 =
                            isTrue(steps.texts[TEXT_KEY_SEARCH_ITEM_V2_KEY]),
                        searchHint = steps.texts[TEXT_KEY_SEARCH_HINT],
                        hideBackButton =
                            isFalse(
                                steps.texts[TEXT_KEY_SHOW_BACK_BUTTON]
                            ),
                        highlightKeyWords = highlightSearchKeyWords,
                        showEmptyIfNoSearchKeyWords = showEmptyIfNoSearchKeyWords,
                        showNextButton = showNextButton,
                        deselectWhenKeyWordsChange = deselectWhenKeyWordsChange,
                        onlyShowSelectedIfAny = onlyShowSelectedIfAny
                    )
                }
            }
    }

    fun clearFilter() {
        if (hasOptions()) {
            // This republishes the full match list held back by updateState, then drops it so
            // hasOptions() turns false. Only the selected option, or no option while there is no
            // search, still shows where the state asks for that.
            updateState(showAll = true) { it.copy(filteredOptions = filteredOptions) }
            filteredOptions = emptyList()
        }
    }

    fun observeBackClick() {
        // Clearing the search makes updateState filter all options again.
        if (currentState.isSupportSearch) {
            updateState {
                it.copy(search = null)
            }
        }
        resourceProvider
            .getOverlayDetails(
                step,
                ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_BACK
            )
            .Z(ioScheduler)
            .Q(uiScheduler)
            .subscribeSingleWith {
                // An overlay goes out on selectedItemEvent; no overlay fires emptyEvent.
                val value = it.orNull()
                if (value != null) {
                    selectedItemEvent.p(ConsumableHolder(value))
                } else {
                    emptyEvent.p(ConsumableHolder(Unit))
                }
            }
    }

    /**
     * Without a next button, the hard-stop flag is computed and the selection is confirmed at
     * once. With a next button, selecting only enables that button.
     */
    fun selectOptionById(id: Int) {
        updateState {
            val newState = it.copy(selectedOption = id)
            // currentState here is still the state before the update, the same one passed in as
            // it.
            if (!currentState.showNextButton) {
                newState.copy(isHardStop = isHardStop(findCodeById(id)))
            } else {
                newState
            }
        }
        if (!currentState.showNextButton) {
            confirmSelection()
        }
    }

    /**
     * When deselectWhenKeyWordsChange is set, any change of search drops the selection, which also
     * disables the next button.
     */
    fun updateSearch(search: String) {
        updateState {
            it.copy(
                search = search,
                selectedOption =
                    if (it.deselectWhenKeyWordsChange) {
                        null
                    } else {
                        // keep the current selection
                        it.selectedOption
                    }
            )
        }
    }

    /**
     * The selected option's id must exist in allOptions.
     */
    fun confirmSelection() {
        IdlingResourceHolder.acquire()
        // Computed before the call, so the result branch is fixed even if the state changes
        // meanwhile.
        val isHardStop = isHardStop(findCodeById(currentState.selectedOption))
        showLoading()
        // On a hard stop, no next-click overlay is requested and None is supplied in its place.
        val optionItem = allOptions.first { it.id == currentState.selectedOption }
        resourceProvider.selectOption(step, optionItem)
            .f(
                if (isHardStop) {
                    v_2.just(None)
                } else {
                    resourceProvider.getOverlayDetails(
                        step,
                        ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT
                    )
                }
            )
            .Z(ioScheduler)
            .Q(uiScheduler)
            .s {
                clearLoadingFlag()
                IdlingResourceHolder.release()
            }
            .subscribeSingleWith(
                analytics = analytics,
                onError = {
                    showError(it)
                }
            ) {
                // A hard stop only sets the flag in the state. Otherwise an overlay goes out on
                // selectedItemEvent, and its absence fires noSelectionEvent.
                if (isHardStop) {
                    updateState { it.copy(isHardStop = true) }
                } else {
                    val value = it.orNull()
                    if (value != null) {
                        selectedItemEvent.p(ConsumableHolder(value))
                    } else {
                        noSelectionEvent.p(ConsumableHolder(Unit))
                    }
                }
            }
    }

    override fun onCleared() {
        super.onCleared()
        // updateState runs before the lists are cleared and, with no search, can set
        // filteredOptions again, so the clearing has to follow it.
        updateState {
            OptionListState()
        }
        filteredOptions = emptyList()
        allOptions.clear()
    }

    /**
     * filteredOptions stays null until the first update. The default maxFirstLoad of 100 matches
     * the fallback in load.
     */
    data class OptionListState(
        val filteredOptions: List<OptionItem>? = null,
        val maxFirstLoad: Int = 100,
        var selectedOption: Int? = null,
        val isSupportSearch: Boolean = false,
        val isSearchItemV2: Boolean = false,
        val search: String? = null,
        val showProgressBar: Boolean = false,
        val searchHint: String? = null,
        val isLoading: Boolean = false,
        val showErrorState: Boolean = false,
        val errorCode: String? = null,
        val hideBackButton: Boolean = true,
        val isHardStop: Boolean = false,
        val isFirstLoading: Boolean = true,
        val highlightKeyWords: Boolean = false,
        val showEmptyIfNoSearchKeyWords: Boolean = false,
        val showNextButton: Boolean = false,
        val isNextButtonEnabled: Boolean = false,
        val deselectWhenKeyWordsChange: Boolean = false,
        val onlyShowSelectedIfAny: Boolean = false,
        val stepResources: StepResources? = null
    )

    /**
     * Keys and values read from StepResources.texts in load.
     */
    companion object {
        private const val TEXT_KEY_SORT_DISPLAY_OPTIONS_TYPE = "text_key_sort_display_options_type"
        private const val TEXT_VALUE_SORT_TYPE_ALPHABETICALLY = "text_value_sort_type_alphabetically"
        private const val TEXT_VALUE_SORT_TYPE_DISPLAY_ORDER_OR_ALPHABETICALLY =
            "text_value_sort_type_display_order_or_alphabetically"
        private const val TEXT_KEY_HIGHLIGHT_SEARCH_KEYWORDS = "text_key_highlight_search_keywords"
        private const val TEXT_KEY_SHOW_NEXT_BUTTON = "text_key_show_next_button"
        private const val TEXT_KEY_DESELECT_WHEN_KEY_WORDS_CHANGE = "text_key_deselect_when_key_words_change"
        private const val TEXT_KEY_ONLY_SHOW_SELECTED_IF_ANY = "text_key_only_show_selected_if_any"
        private const val TEXT_KEY_SHOW_EMPTY_IF_NO_SEARCH_KEY_WORDS = "text_key_show_empty_if_no_search_key_words"
        private const val TEXT_KEY_MAX_FIRST_LOAD_ITEMS = "text_key_max_first_load_items"
        private const val TEXT_KEY_SEARCH_ITEM_V2_KEY = "text_key_search_item_v2"
        private const val TEXT_KEY_SEARCH_HINT = "text_key_search_hint"
        private const val TEXT_KEY_SHOW_BACK_BUTTON = "text_key_show_back_button"
    }
}
