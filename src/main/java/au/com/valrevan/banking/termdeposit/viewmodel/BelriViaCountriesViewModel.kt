/*
 * Loads the country list once, lets the user search it and pick up to a fixed number of countries,
 * and writes the picks into the application's tax residency details. The cached Single fills
 * countryExtensions, whose setter rebuilds the Option list whose ids are positions in that sorted
 * list. Every state change goes through updateState, which also recomputes whether Next is
 * enabled. addOtherCountries maps saved country codes to positions, and onTaxResidentCountriesNext
 * maps positions back to codes. Positions stay valid only because the list is set once per
 * successful load.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics4.ScreenName
import app.auth.UserService2
import app.util3.ResourceProvider
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import io.reactivex.Scheduler
import io.reactivex.Single
import Gu.a_2
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Named
import app.core.FeatureFlags

class BelriViaCountriesViewModel @Inject constructor(
  private val analytics: Analytics,
  private val uiScheduler: Scheduler,
  @Named("application_id_subject") applicationIdSubject: a_2<String>,
  private val userRepository: UserService2,
  stringProvider: ResourceProvider,
  featureFlagManager: FeatureFlags
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

  companion object {
    /**
     * Cap checked by toggleCountrySelection; a seventh new selection is ignored rather than
     * replacing one.
     */
    private const val MAX_SELECTED_COUNTRIES = 6
  }

  /**
   * selectedOptions holds Option ids, which are indices into countryExtensions, not country codes.
   */
  data class CountriesTaxState(
    val firstTimeLoaded: Boolean = false,
    val search: String? = null,
    val selectedOptions: List<Int> = emptyList(),
    val filteredOptions: List<Option> = emptyList(),
    val nextEnabled: Boolean = false,
    val showProgress: Boolean = false,
    val showLoadingError: Boolean = false
  )

  data class Option(val id: Int, val text: String, val flagEmoji: String): Serializable

  class DisplayNameComparator : Comparator<CountryPhoneExtension> {

    /**
     * compareValues orders a null displayName before any non-null one.
     */
    override fun compare(o1: CountryPhoneExtension?, o2: CountryPhoneExtension?): Int {
      return compareValues(o1?.displayName, o2?.displayName)
    }
  }

  private val mutableState = MutableLiveData<CountriesTaxState>(CountriesTaxState())
  val uiState: LiveData<CountriesTaxState> = mutableState

  /**
   * Setting this also replaces filteredOptions, so an Option's id always equals the country's
   * index in this list; null gives no options.
   */
  private var countryExtensions: List<CountryPhoneExtension>? = null
    set(value) {
      field = value
      filteredOptions = value?.mapIndexed { index, countryExt ->
        Option(index, countryExt.displayName, countryExt.flagEmoji)
      } ?: emptyList()
    }

  /**
   * Holds every option; it is the unfiltered source that filterOptions searches and is never
   * narrowed itself.
   */
  private var filteredOptions: List<Option> = emptyList()

  /**
   * Each read goes to termDepositApplicationViewModel; if nothing is stored yet, a default with an
   * empty detail list is created and saved there, so later reads return that same stored value.
   */
  private val belriViaInfo: TDApplication.BelriViaInfo
    get() = termDepositApplicationViewModel.belriViaInfo
        ?: TDApplication.BelriViaInfo(true, emptyList()).also(::saveBelriViaInfo)

  /**
   * Reassigned on error, so callers that read it afterwards subscribe to a fresh request instead
   * of the cached failure.
   */
  private var countriesObservable = createCountriesObservable()

  init {
    countriesObservable.subscribeSingleWith(analytics) {
      onCountriesReceived(it)
    }
  }

  /**
   * cache() lets the init subscription and later ones share a single repository call and result.
   */
  private fun createCountriesObservable(): Single<List<CountryPhoneExtension>> =
    userRepository.getCountryPhoneExtensions()
      .map { excludeNoCountry(it) }
      .map { excludeAustralia(it) }
      .observeOn(uiScheduler)
      .doOnSuccess { countries ->
        countryExtensions = countries
      }
      .doOnError { countriesObservable = createCountriesObservable() }
      .cache()

  private fun excludeNoCountry(countries: CountryPhoneExtensionList) =
    countries.filter { it.code != "AN" }

  private fun excludeAustralia(countries: List<CountryPhoneExtension>) =
    countries.sortedWith(DisplayNameComparator())
      .filter { it.code != "AU" }

  /**
   * Re-applies the current search so the newly built options appear, filtered as before the load.
   */
  private fun onCountriesReceived(countries: List<CountryPhoneExtension>) =
    onSearchChanged(mutableState.value?.search)

  private fun onCountriesLoaded(countries: List<CountryPhoneExtension>) {
    val belriViaInfo = belriViaInfo
    updateState {
      buildCountriesState(belriViaInfo, it)
    }
  }

  /**
   * Updates the [CountriesTaxState] with actual data from the application.
   */
  private fun buildCountriesState(
    belriViaInfo: TDApplication.BelriViaInfo,
    countriesState: CountriesTaxState
  ): CountriesTaxState {
    val belriViaDetails = belriViaInfo.belriViaDetails ?: emptyList()
    val selectedOptions = belriViaDetails.map {
      // With no loaded list this yields null, which passes the -1 check and is then dropped by
      // filterNotNull.
      val index = countryExtensions?.indexOfFirst { country ->
        country.code == it.countryCode
      }
      if (index != -1) index else null
    }.filterNotNull()
    return countriesState.copy(
      selectedOptions = selectedOptions
    )
  }

  /**
   * Clears the loading error before loading the countries again.
   */
  private fun resetState(state: CountriesTaxState): CountriesTaxState =
    state.copy(showLoadingError = false)

  private fun toggleCountrySelection(id: Int, countriesTaxState: CountriesTaxState):
      CountriesTaxState {
    // Example: with six ids selected, a new id returns the state unchanged, while an already
    // selected id is still removed.
    return if (!countriesTaxState.selectedOptions.contains(id) &&
        countriesTaxState.selectedOptions.size < MAX_SELECTED_COUNTRIES
    ) {
      countriesTaxState.copy(selectedOptions = countriesTaxState.selectedOptions + id)
    } else if (countriesTaxState.selectedOptions.contains(id)) {
      countriesTaxState.copy(selectedOptions = countriesTaxState.selectedOptions - id)
    } else {
      countriesTaxState
    }
  }

  /**
   * Matching ignores case; a null search returns all options.
   */
  private fun filterOptions(search: String?) =
      if (search != null) filteredOptions.filter { it.text.contains(search, true) }
      else filteredOptions

  private fun applySearch(search: String?, countriesTaxState: CountriesTaxState): CountriesTaxState =
    countriesTaxState.copy(
        search = search,
        filteredOptions = filterOptions(search)
    )

  private fun saveBelriViaInfo(belriViaInfo: TDApplication.BelriViaInfo?) {
    termDepositApplicationViewModel.belriViaInfo = belriViaInfo
  }

  private fun updateState(buildState: (CountriesTaxState) -> CountriesTaxState) {
    val currentState = mutableState.value ?: CountriesTaxState()
    val newState = buildState(currentState)
    // Next is enabled exactly when at least one country is selected, whatever the builder set.
    mutableState.value = newState.copy(nextEnabled = newState.selectedOptions.isNotEmpty())
  }

  /**
   * Tracks the screen and loads the selected countries from the application into the state.
   */
  fun addOtherCountries() {
    analytics.trackScreenOnly("td_add_other_countries")
    analytics.trackScreenWithSubName(ScreenName.OPEN_TD_SELECT_TAX_RESIDENT_COUNTRIES.label)
    // Uses the cached result, so saved selections are mapped only after the country list is
    // available.
    countriesObservable
      .observeOn(uiScheduler)
      .subscribeSingleWith(analytics) {
        onCountriesLoaded(it)
      }
  }

  /**
   * Saves the selected countries as overseas tax details of the application.
   */
  fun onTaxResidentCountriesNext() {
    analytics.trackEventName("td_add_tax_resident_countries_next")
    val state = uiState.value ?: return

    // Indices outside the loaded list, or any index when no list is loaded, are dropped.
    val codes = state.selectedOptions
        .map { selectedOption -> countryExtensions?.getOrNull(selectedOption) }
        .filterNotNull()
        .map { extension -> extension.code }

    // Keep existing entries for selected codes and add a new entry for each code not saved yet.
    val belriViaDetails = belriViaInfo.belriViaDetails ?: emptyList()
    // Existing entries keep their other fields; deselected countries are removed. Example: saved
    // NZ, selected NZ and US gives the NZ entry followed by a new US entry.
    val currentItems = belriViaDetails
        .filter { codes.contains(it.countryCode) }
    val newItems = codes
        .filter { code -> (belriViaInfo.belriViaDetails ?: emptyList()).none { it.countryCode == code } } // exclude existing
        .map { TDApplication.BelriViaDetails(it, null, null, null) }

    saveBelriViaInfo(
      belriViaInfo.copy(
        belriViaDetails = currentItems + newItems
      )
    )
  }

  fun reloadCountries() {
    updateState { resetState(it) }
    // After a failed load this subscribes to the replacement Single, starting a new request;
    // addOtherCountries then shares its result.
    countriesObservable.subscribeSingleWith(analytics) { onCountriesReceived(it) }
    addOtherCountries()
  }

  fun onCountrySelected(id: Int) {
    updateState { toggleCountrySelection(id, it) }
  }

  fun onSearchChanged(search: String?) {
    updateState { applySearch(search, it) }
  }
}
