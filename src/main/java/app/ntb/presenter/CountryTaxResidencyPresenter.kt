/*
 * Drives a searchable country pick list in which the user may select up to six countries. A cached
 * country list from the user service supplies options whose ids are positions in that list. The
 * search query filters those options. After the countries and the step resources load for the
 * first time, previously stored details are mapped back to selected ids. onRetry writes the
 * selection back as details and then continues with the view's selection flow. All screen state
 * lives in one PresenterState. updateState replaces it and re-renders, and the Bundle methods save
 * and restore it.
 */
package app.ntb.presenter

import android.os.Bundle
import app.auth.UserService2
import app.ntb.view.SearchView
import app.util2.isAtLeastAndroid13
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import Eu.e_2
import fu.u_2
import idling.IdlingResourceHolder
import ntb.flow.isTrue
import tracking.AnalyticsHelper
import java.io.Serializable

class CountryTaxResidencyPresenter(
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val applicationResourceProvider: ApplicationResourceProvider
) : SearchablePresenter() {

    /**
     * Never mutated in place: every change goes through updateState or restoreInstanceState, which
     * swap in a new copy.
     */
    private var state = PresenterState()
    /**
     * Each option's id is its index in countryExtensions, so both lists must be built together.
     * Until the countries load this list is empty and filtering yields nothing.
     */
    private var options: List<SearchView.Option> = listOf()
    /**
     * Stays null until the country list arrives; the index lookups in loadBelriViaInfo and onRetry
     * then find no countries.
     */
    private var countryExtensions: List<CountryPhoneExtension>? = null

    companion object {}

    /**
     * Serializable so saveInstanceState can put it in a Bundle. options and countryExtensions are
     * not part of it and are rebuilt from the cached country list.
     */
    data class PresenterState(
        val firstTimeLoaded: Boolean = false,
        val selectedOptions: List<Int> = listOf(),
        val search: String? = null,
        val filteredOptions: List<SearchView.Option> = listOf(),
        val showLoadingError: Boolean = false,
        val patchingProgress: Boolean = false,
        val stepResources: ApplicationResourceProvider.StepResources? = null
    ) : Serializable

    /**
     * Drops code "AN", sorts by display name, drops "AU", then stores the results on the UI
     * scheduler. cache() lets the init subscription and every loadResources call share one fetch
     * and one result.
     */
    private val countriesObservable = userRepository.getCountryPhoneExtensions()
        .map { it.filter { countryPhoneExtension -> countryPhoneExtension.code != "AN" } }
        .map { it.sortedWith(DisplayNameComparator()) }
        .map {
            // Removal happens after sorting, so ids are positions in this final list.
            it.filter { countryPhoneExtension ->
                countryPhoneExtension.code != "AU"
            }
        }
        .observeOn(uiScheduler)
        .doOnSuccess {
            this.countryExtensions = it
            // For a final list of three countries the ids are 0, 1 and 2, in display-name order.
            this.options = it.mapIndexed { index, countryPhoneExtension ->
                SearchView.Option(
                    id = index,
                    text = countryPhoneExtension.displayName,
                    flagEmoji = countryPhoneExtension.flagEmoji
                )
            }
        }.cache()


    class DisplayNameComparator : Comparator<CountryPhoneExtension> {
        override fun compare(o1: CountryPhoneExtension, o2: CountryPhoneExtension): Int {
            return compareValues(o1.displayName, o2.displayName)
        }
    }

    /**
     * Starts the fetch at construction. If the view is attached when it completes, the options are
     * filtered again, because onAttach may have filtered an empty list.
     */
    init {
        subscribe(countriesObservable, analytics, true,
            onSuccess = {
                if (isViewAttached) {
                    onSearchQueryChanged(state.search)
                }
            })
    }

    /**
     * Does nothing without a view. The idling resource is released in doFinally, whether the load
     * succeeds or fails.
     */
    private fun loadResources() {

        view?.also { view ->
            IdlingResourceHolder.acquire()
            // Waits for both the country list and the step resources
            val resourceLoad = e_2.a(
                countriesObservable,
                applicationResourceProvider.getStepResources(view.step)
            )
                .observeOn(uiScheduler)
                .doFinally { IdlingResourceHolder.release() }


            // Stored details are read only while firstTimeLoaded is false, so a later refresh does
            // not overwrite the user's current selection.
            subscribe(
                resourceLoad,
                analytics = analytics,
                onSuccess = {
                    updateState { copy(stepResources = it.second) }
                    if (!state.firstTimeLoaded) {
                        loadBelriViaInfo()
                    }
                },
                onError = { showError() }
            )
        }
    }

    /**
     * A null query returns every option. Otherwise it keeps options whose text contains the query
     * in any letter case, and an empty query matches all.
     */
    private fun filterOptions(search: String?): List<SearchView.Option> {
        return search?.let { query ->
            options.filter {
                it.text.contains(query, ignoreCase = true)
            }
        } ?: options
    }

    /**
     * Each stored country code becomes the index of the first matching country. A code missing
     * from the list gives -1 and is discarded, and with no country list every code is dropped.
     */
    private fun loadBelriViaInfo() {
        view?.also { view ->

            val belriViaInfo = applicationResourceProvider.getCurrentBelriViaInfo(view.step, true)
                .observeOn(uiScheduler)

            subscribe(belriViaInfo, onError = { showError() }) {
                updateState {
                    copy(
                        firstTimeLoaded = true,
                        selectedOptions = it.belriViaDetails
                            ?.mapNotNull { taxDetails ->
                                countryExtensions?.indexOfFirst {
                                    it.code == taxDetails.countryCode
                                }
                            }
                            ?.filterNot { it == -1 } ?: listOf()
                    )
                }
            }
        }
    }

    private fun showError() {
        AnalyticsHelper.trackLoadError(analytics, applicationResourceProvider)
        updateState { copy(showLoadingError = true) }
    }

    /**
     * A null update keeps the state and only re-renders. Next is enabled once at least one country
     * is selected, and progress shows until the first load or while a patch runs.
     */
    private fun updateState(stateUpdate: (PresenterState.() -> PresenterState)?) {
        state = stateUpdate?.invoke(state) ?: state

        view?.renderState(
            SearchView.UiState(
                search = state.search,
                selectedOptions = state.selectedOptions,
                options = state.filteredOptions,
                nextEnabled = state.selectedOptions.isNotEmpty(),
                showProgress = !state.firstTimeLoaded || state.patchingProgress,
                showLoadingError = state.showLoadingError,
                isSearchItemV2 = state.stepResources?.texts?.get("text_key_search_item_v2")?.isTrue() ?: false,
                stepResources = state.stepResources
            )
        )
    }

    /**
     * Renders straight away with the kept search, before any resources arrive.
     */
    override fun onAttach(view: SearchView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "add_other_countries")
        )
        onSearchQueryChanged(state.search)
        loadResources()
    }

    /**
     * Clears the error flag so the error is hidden while loading again.
     */
    override fun refreshContent() {
        updateState { copy(showLoadingError = false) }
        loadResources()
    }

    override fun onRetry() {
        view?.also { view ->
            AnalyticsHelper.trackClick(
                analytics = analytics,
                resourceProvider = applicationResourceProvider,
                analyticsKey = "add_tax_resident_countries_next",
                view = view
            )

            IdlingResourceHolder.acquire()
            // Resetting firstTimeLoaded shows progress; if a load then succeeds, stored details
            // are read again.
            updateState { copy(firstTimeLoaded = false, patchingProgress = true) }
            val update = applicationResourceProvider.updateCurrentBelriViaInfo(view.step, true) {
                // Turns selected ids back into codes; an id outside the country list is skipped by
                // getOrNull.
                val selectedCodes = state.selectedOptions.mapNotNull {
                    countryExtensions?.getOrNull(it)?.code
                }

                // Example: stored details for A and B with selection A and C keep A's details,
                // drop B, and add empty details for C.
                val currentTaxInfo = it.belriViaDetails ?: emptyList()

                // Keep existing details of still selected countries and add empty ones for new countries
                val taxInfo =
                    currentTaxInfo.filter { belriViaDetails ->
                        selectedCodes.contains(belriViaDetails.countryCode)
                    } + selectedCodes.filter { code ->
                        currentTaxInfo.none { belriViaDetails ->
                            belriViaDetails.countryCode == code
                        }
                    }.map { selectedCode ->
                        NtbApplication.BelriViaDetails(
                            countryCode = selectedCode,
                            tin = null,
                            exemption = null,
                            tinProvided = null
                        )
                    }

                it.copy(belriViaDetails = taxInfo)
            }

                .andThen(view.selectionFlow)
                .observeOn(uiScheduler)
                .doFinally {
                    updateState { copy(patchingProgress = false) }
                    IdlingResourceHolder.release()
                }

            subscribe(update, analytics, onError = { showError() })
        }
    }

    /**
     * Toggles an id. Adding is refused once six are selected, while removing still works: with six
     * selected, a new id does nothing.
     */
    override fun onItemSelected(id: Int) {
        // At most six countries can be selected
        if (!state.selectedOptions.contains(id) && state.selectedOptions.size < 6) {
            updateState { copy(selectedOptions = selectedOptions + id) }
        } else if (state.selectedOptions.contains(id)) {
            updateState { copy(selectedOptions = selectedOptions - id) }
        }
    }

    override fun onSearchQueryChanged(query: String?) {
        updateState {
            copy(search = query, filteredOptions = filterOptions(query))
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // On Android 13 and later the typed getSerializable is used; older versions use the
            // untyped call with a safe cast. A missing or wrong value leaves the current state as
            // it is.
            val newState = if (isAtLeastAndroid13()) {
                it.getSerializable(
                    "saved_state",
                    PresenterState::class.java
                )
            } else {
                it.getSerializable("saved_state") as? PresenterState
            }
            newState?.let { state = it }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stored under the same key that restoreInstanceState reads.
        outState.putSerializable("saved_state", state)
    }
}
