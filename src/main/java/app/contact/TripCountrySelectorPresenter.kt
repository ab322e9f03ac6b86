/*
 * Runs the trip destination picker: a searchable country list with first-letter index headers,
 * where tapping a country toggles its selection and the chosen countries are copied into the trip.
 * countriesRelay holds the shared state, a Data of CountrySelectable entries. onAttach seeds that
 * state from the user repository using the trip's current selectedCountries. It then combines the
 * state with the view's search query to rebuild the list, and observes the state to push
 * selections back into the trip. Clicks and removals only pass Data transforms to changedTo on
 * countriesRelay.
 */
package app.contact

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.auth.UserService2
import au.com.valrevan.banking.trip.view.item.CountryItem
import au.com.valrevan.banking.trip.view.item.SelectedCountryListItem
import au.com.valrevan.banking.trip.view.item.TripSelectCountryIndexItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.picker.view.item.EmptyOnWallpaperItem
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import java.io.Serializable
import lists.isIndexOutOfBounds
import app.logging.logThrowable as handleThrowable
import search.SearchQuery
import app.rx.blockingValue
import app.trip.TripItemsView
import io.reactivex.Observable
import io.reactivex.Single

class TripCountrySelectorPresenter(
    private val analytics: Analytics,
    private val trip: Gu.a_2<Trip>,
    private val uiScheduler: fu.u_2,
    private val ioScheduler: fu.u_2,
    private val userRepository: UserService2
) : ContactDetailsPresenter() {

    companion object {
        private const val TAG = "TripCountrySelectorPr"
    }

    /**
     * Mirrors the last list shown, so onClick can map an adapter position back to its item;
     * updateSearchList replaces it wholesale.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    private val countriesRelay = Gu.a_2.z1<Data>(Data())

    private data class Data(val availableCountries: List<CountrySelectable> = listOf()) :
        Serializable

    // Copies the selected countries into the trip whenever the country list changes.
    private fun observeCountries() {
        countriesRelay
            .observeOn(uiScheduler)
            .subscribe(::applySelectedCountries, ::onCountriesError)
            .let { addToComposite(it) }
    }

    /**
     * Each selected country gets isExtremeRisked from the trip's extremeRiskCountryCodes, falling
     * back to false when that lookup yields null. For example, with codes ["FR"], a selected FR is
     * flagged and a selected JP is not.
     */
    private fun applySelectedCountries(state: Data) {
        countriesRelay.A1()
            ?.availableCountries
            ?.filter { it.isSelected }
            ?.map { country ->
                country.countryDetails.copy(
                    isExtremeRisked = trip.A1()?.extremeRiskCountryCodes
                        ?.contains(country.countryDetails.code)
                        ?: false
                )
            }
            ?.let {
                // The selected entries replace the trip's selectedCountries wholesale, in
                // availableCountries order rather than by selection time.
                changedTo(trip) { t ->
                    t.copyTripWithCountries(countries = it)
                }
            }
    }

    private fun Trip.copyTripWithCountries(countries: List<CountryPhoneExtension>): Trip {
        return copy(selectedCountries = countries)
    }

    private fun onCountriesError(throwable: Throwable) {
        throwable.handleThrowable(TAG, "autoUpdateTripData", analytics)
    }

    /**
     * Does nothing without an attached view. Rebuilds the whole visible list each time either the
     * country state or the query emits, once both have emitted at least once.
     */
    private fun bindSearchToCountryList() {
        val view = view ?: return

        val countriesObservable = countriesRelay.subscribeOn(ioScheduler)
        val queryObservable = view.searchQuery
            .subscribeOn(ioScheduler)

        Observable.combineLatest(
            countriesObservable,
            queryObservable
        ) { countries: Data, query: String ->
            val list = mutableListOf<BaseItem<*, *>>()
            val search = SearchQuery(query)
            // Holds the character of the last header added. A header goes before the first item,
            // and again whenever the comparison with lastCharacter returns false.
            var lastCharacter: Char? = null

            countries.availableCountries
                .mapNotNull {
                    // With search terms, countries with no match range are dropped and their
                    // ranges are passed to CountryItem; without terms, every country is kept.
                    if (search.hasSearchTerms()) {
                        search.findMatchRanges(it.countryDetails.displayName)
                            .takeIf { it.isNotEmpty() }
                            ?.let { ranges ->
                                CountryItem(
                                    it,
                                    ranges
                                )
                            }
                    } else {
                        CountryItem(it)
                    }
                }
                .forEach { item ->

                    if (lastCharacter == null || lastCharacter?.let { tw.s_2.i1(item.item.countryDetails.displayName, it, false, 2, null) } == false) {
                        // The header character is the first character of displayName, and it
                        // becomes the new lastCharacter.
                        item.item.countryDetails.displayName[0].also {
                            list.add(TripSelectCountryIndexItem(it))
                            lastCharacter = it
                        }
                    }

                    list += item
                }

            // Checked before the selected summary is inserted, so a search with no match still
            // shows this item even while countries are selected.
            if (list.isEmpty()) {
                list += EmptyOnWallpaperItem("No result found")
            }

            // Selected countries are read from countriesRelay through blockingValue rather than
            // from the combined value. They are sorted oldest selection first; stamps 200 and 100
            // come out as 100, 200.
            val selectedCountries = countriesRelay.blockingValue()
                .availableCountries
                .filter { it.isSelected }
                .sortedWith(CountryDateComparator())
                .map { it.countryDetails }

            if (selectedCountries.isNotEmpty()) {
                // Inserted at index 0, above every header and result, and only when something is
                // selected.
                list.add(0, SelectedCountryListItem(selectedCountries))
            }

            list
        }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(::updateSearchList, ::onSearchBindError)
            .let { addSubscription(it) }
    }

    private fun updateSearchList(list: MutableList<BaseItem<*, *>>) {
        items.clear()
        items += list

        view?.showItems(list)
    }

    private fun onSearchBindError(throwable: Throwable) {
        throwable.handleThrowable(TAG, "bindSearchToCountryList", analytics)
    }

    /**
     * Only called from onClick with a CountryItem; any other item type fails the cast. Matches by
     * countryDetails equality, flips isSelected, and stamps timeSelected with the current time on
     * both selection and deselection, which later orders the summary.
     */
    private fun toggleCountrySelection(
        item: BaseItem<*, *>,
        state: Data
    ): Data {
        val countries = state.availableCountries.map { country ->

            when {
                country.countryDetails == (item as CountryItem).item.countryDetails ->
                    country.copy(
                        isSelected = !country.isSelected,
                        timeSelected = System.currentTimeMillis()
                    )
                else -> country
            }
        }

        return state.copy(availableCountries = countries)
    }

    /**
     * Always sets isSelected to false and never toggles; timeSelected is left as it was. A country
     * not in the list leaves the state unchanged.
     */
    private fun setCountryUnselected(
        countryPhoneExtension: CountryPhoneExtension,
        state: Data
    ): Data {
        val countries =
            state.availableCountries.map { if (it.countryDetails == countryPhoneExtension) it.copy(isSelected = false) else it }
        return state.copy(availableCountries = countries)
    }

    /**
     * The repository call is deferred until subscription. The loaded list, minus entries with code
     * "AN", is merged with the given selection on uiScheduler.
     */
    private fun bindSelectedCountries(selectedCountries: List<CountryPhoneExtension>) {
        Single.defer {
            userRepository.getCountryPhoneExtensions()
        }
            .map { it.excludeNetherlandsAntilles() }
            .observeOn(uiScheduler)
            .subscribe(
                { availableCountries -> updateSelection(selectedCountries, availableCountries) },
                ::onAvailableCountriesError
            )
            .let { addToComposite(it) }
    }

    private fun CountryPhoneExtensionList.excludeNetherlandsAntilles(): List<CountryPhoneExtension> =
        filterNot { it.code == "AN" }

    private fun updateSelection(
        selectedCountries: List<CountryPhoneExtension>,
        availableCountries: List<CountryPhoneExtension>
    ) {
        selectedCountries.map { it.code }
            .let {
                changedTo(countriesRelay) { data ->
                    data.withAvailableCountries(availableCountries, it)
                }
            }
    }

    /**
     * Rebuilds availableCountries from the loaded list, so earlier entries and their timeSelected
     * stamps are replaced. Selection is by code membership; for example, codes ["FR"] mark only
     * the FR entry selected.
     */
    private fun Data.withAvailableCountries(
        countries: List<CountryPhoneExtension>,
        selectedCodes: List<String>
    ): Data {
        val countries = countries.map { country ->
            CountrySelectable(
                isSelected = selectedCodes.contains(country.code),
                countryDetails = country
            )
        }

        return copy(availableCountries = countries)
    }

    private fun onAvailableCountriesError(throwable: Throwable) {
        throwable.handleThrowable(TAG, "watchAvailableCountries", analytics)
    }

    private fun watchSearchChanges() {
        view?.searchQuery
            ?.observeOn(uiScheduler)
            ?.subscribe(::updateSearchVisibility, ::onSearchChangesError)
            ?.let { addToComposite(it) }
    }

    private fun onSearchChangesError(throwable: Throwable) {
        throwable.handleThrowable(TAG, "watchSearchChanges", analytics)
    }

    private fun updateSearchVisibility(text: String) {
        if (text.isEmpty()) {
            view?.hideLoading()
        } else {
            view?.showContent()
        }
    }

    override fun onAttach(view: TripItemsView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.NOTIFY_TRAVEL_WHERETO.label)
        // The trip's selectedCountries are read once here, so later trip changes do not reseed the
        // selection.
        bindSelectedCountries(trip.blockingValue().selectedCountries)
        bindSearchToCountryList()
        watchSearchChanges()
        observeCountries()
    }

    /**
     * Only switches the view to its empty and retry states; no load is started here.
     */
    override fun loadCountries() {
        view?.apply {
            showEmptyState()
            showRetry()
        }
    }

    override fun selectCountry(countryPhoneExtension: CountryPhoneExtension) {
        changedTo(countriesRelay) { setCountryUnselected(countryPhoneExtension, it) }
    }

    override fun onPhoneCleared() {
        view?.hideContent()
    }

    /**
     * Clicks are ignored while detached, when out of range, or on rows that are not CountryItem,
     * such as headers, the summary or the empty item.
     */
    override fun onClick(position: Int) {
        if (isViewAttached) {
            if (!items.isIndexOutOfBounds(position)) {
                val item = items[position]
                if (item is CountryItem) {
                    changedTo(countriesRelay) {
                        toggleCountrySelection(item, it)
                    }
                }
            }
        }
    }

    /**
     * Ascending by timeSelected, so earlier selections come first.
     */
    class CountryDateComparator : Comparator<CountrySelectable> {
        override fun compare(o1: CountrySelectable, o2: CountrySelectable): Int {
            return compareValues(o1.timeSelected, o2.timeSelected)
        }
    }
}
