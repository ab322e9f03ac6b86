/*
 * Backs a searchable occupation picker whose UI state sits in a Compose state holder and is
 * replaced through copy on every change. loadReferenceData fetches the occupation list once
 * through ReferenceDataProvider. It groups the titles into SearchOption sections by first
 * character and records each title's integrated value. Typed text goes through a PublishSubject,
 * which is subscribed from init, debounced and filtered against the cached options. The results
 * are then applied on uiScheduler. selectOption narrows the shown options to the chosen item and
 * resolves its integrated value from the map filled during loading.
 */
package app.setup.di

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.zalneVel.SearchOption
import app.zalneVel.SearchOptionUiState
import app.ntb.NtbRepository
import app.util3.RxViewModel
import au.com.valrevan.repository.bos.model.ListName
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchOptionViewModel @Inject constructor(
    newToBankRepository: NtbRepository, private val uiScheduler: Scheduler
) : RxViewModel(), ReferenceDataProvider {

    /**
     * Set on each search change and read when filtering, to decide whether match ranges are
     * computed.
     */
    private var highlightSupported = false
    /**
     * Cached grouped options; while non-empty, loadReferenceData skips the fetch.
     */
    private var options: List<SearchOption>? = null
    /**
     * Last initial value passed to loadReferenceData, reused by retryLoad.
     */
    private var searchText: String? = null

    private val repository = newToBankRepository

    /**
     * Supplies the repository that the provider's default methods fetch through.
     */
    override fun getRepository(): NtbRepository {
        return repository
    }

    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    private val state = mutableStateOf(SearchOptionUiState())
    /**
     * Display title to integrated value, falling back to the title itself; filled during loading
     * and read by selectOption.
     */
    private val integratedValueMap = hashMapOf<String, String>()

    /**
     * Subscribing here means searches typed before loading finishes are filtered against null
     * options and show no options.
     */
    init {
        observeSearchInput()
    }

    private fun setState(newState: SearchOptionUiState) {
        state.value = newState
    }

    fun getState(): SearchOptionUiState = state.value

    fun setOptions(options: List<SearchOption>?) {
        this.options = options
    }

    fun getOptions(): List<SearchOption>? = options

    fun loadReferenceData(initialValue: String?) {
        // Stored before the early return so that a retry uses the latest value even when nothing
        // is fetched.
        searchText = initialValue
        if (!options.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch {
            updateProgress(true)

            try {
                withContext(Dispatchers.IO) {
                    // A non-null initial value becomes the single occupation group to keep; null
                    // keeps every occupation.
                    val searchValues = initialValue?.let { listOf(it) }

                    setOptions(
                        getReferenceData(
                            listName = ListName.OCCUPATION.value,
                            groups = searchValues,
                        )?.filter { item -> item.title != null }?.map { listItem ->
                            Pair(
                                listItem.title.orEmpty(),
                                listItem.attributes?.run {
                                    // The pair holds the title first and the category second.
                                    category
                                },
                            ).also {
                                listItem.title?.let { displayName ->
                                    val value = listItem.attributes?.integratedValue ?: displayName
                                    integratedValueMap[displayName] = value
                                }
                            }
                        }?.groupBy {
                            // Sections are keyed by the title's first character, so "Accountant"
                            // and "Actor" share 'A'. toSortedMap orders headers by character code,
                            // so uppercase letters come before lowercase.
                            it.first.first()
                        }?.toSortedMap()?.map { (key, items) ->
                            SearchOption(key.toString(), items, null)
                        },
                    )
                }

                // Only a null result, from a failed load, counts as an error; an empty list still
                // enables the screen.
                val hasOptions = getOptions() != null
                setState(
                    getState().copy(
                        enabled = hasOptions,
                        errorStatus = if (hasOptions) SearchOptionUiState.SearchErrorStatus.NO_ERROR
                        else SearchOptionUiState.SearchErrorStatus.PAGE_LOADING_ERROR,
                        screenName = if (hasOptions) ScreenName.KYC_OCCUPATION_DETAILS.label else null,
                    ),
                )
            } catch (exception: Throwable) {
                Timber.e(exception)
                showPageLoadingError()
            } finally {
                // Hides progress on success and on failure alike.
                updateProgress(false)
            }
        }
    }

    fun clearSearchText() {
        setState(
            getState().copy(
                showProgressbar = false,
                selectedOptionLabel = null,
                selectedIntegratedValue = null,
                search = "",
                options = null,
            ),
        )
    }

    /**
     * The section is the one whose header equals the label's first character. itemIndex then keeps
     * the item at that position, and the matching highlight range, within each such section. For
     * example, "Actor" with index 1 leaves section "A" holding only its second item.
     */
    fun selectOption(option: String, itemIndex: Int) {
        val options = getState().options?.filter {
            it.header == option.first().toString()
        }?.map { option ->
            SearchOption(
                header = option.header,
                items = option.items.filterIndexed { index, _ -> index == itemIndex },
                highLightedIndexes = option.highLightedIndexes?.filterIndexed { index, _ ->
                    index == itemIndex
                },
            )
        }

        setState(
            getState().copy(
                selectedOptionLabel = option,
                selectedIntegratedValue = integratedValueMap[option],
                options = options,
            ),
        )
    }

    fun onSearchChanged(search: String, isHighlightSupported: Boolean) {
        this.highlightSupported = isHighlightSupported

        // Progress is shown at once, and it is cleared by updateFilteredOptions once the debounced
        // filter result arrives.
        searchSubject.onNext(search)
        setState(getState().copy(showProgressbar = true, search = search))
    }

    fun retryLoad() {
        setState(getState().copy(errorStatus = SearchOptionUiState.SearchErrorStatus.NO_ERROR))
        loadReferenceData(searchText)
    }

    private fun updateProgress(showProgressBar: Boolean) {
        setState(getState().copy(showProgressbar = showProgressBar))
    }

    fun showPageLoadingError() {
        setState(
            getState().copy(
                errorStatus = SearchOptionUiState.SearchErrorStatus.PAGE_LOADING_ERROR,
            ),
        )
    }

    private fun observeSearchInput() {
        // Only text left unchanged for 500 ms is filtered. The result is wrapped in a list so that
        // a null option list can pass through map, since RxJava 2 rejects null values, and it is
        // unwrapped after switching to uiScheduler.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS).map { searchText ->
            listOf(filterOptionsBySearch(searchText))
        }.observeOn(uiScheduler).map {
            updateFilteredOptions(it.first())
        }.subscribeObservableWith(
            onError = {
                onReferenceDataError(it)
            },
        )
    }

    private fun onReferenceDataError(throwable: Throwable) {
        showPageLoadingError()
    }

    /**
     * Every new filter result clears any earlier selection.
     */
    private fun updateFilteredOptions(filteredOptions: List<SearchOption>?) {
        setState(
            getState().copy(
                showProgressbar = false,
                selectedOptionLabel = null,
                selectedIntegratedValue = null,
                options = filteredOptions,
            ),
        )
    }

    private fun filterOptionsBySearch(searchText: String): List<SearchOption>? {
        // Empty text restores all sections unchanged, without highlight ranges.
        return if (searchText.isEmpty()) {
            getOptions()
        } else {
            // Sections are kept even when none of their items match.
            getOptions()?.map {
                val filteredBySearch = it.items.filter { item ->
                    item.first.contains(searchText, ignoreCase = true)
                }

                // start and end of the match for each item, or (0, 0) when there is none
                val highLightedIndexes = if (highlightSupported) {
                    filteredBySearch.map { item ->
                        val startIndex = item.first.indexOf(searchText, ignoreCase = true)
                        if (startIndex != -1) {
                            // For example, "count" in "Accountant" gives 2 to 7, an end one past
                            // the last matched character.
                            startIndex to (startIndex + searchText.length)
                        } else {
                            (0 to 0)
                        }
                    }
                } else {
                    null
                }

                SearchOption(it.header, filteredBySearch, highLightedIndexes)
            }
        }
    }

    companion object
}
