/*
 * View model for a term deposit step where the user lists countries and gives each a TIN or picks
 * an exemption reason. All screen data sits in one BelriViaDetailsState held in LiveData, and
 * every change passes through updateState, which recomputes the dialog, Next and add-button flags.
 * Country names and flags come from a phone-extension list that is loaded once, cached, and kept
 * in countryCodes for lookups. Entries are read from and written back to the inherited
 * termDepositApplicationViewModel.belriViaInfo. saveTin then writes them into the stored
 * application through the repository.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.UserService2
import au.com.valrevan.repository.termdeposit.model.TDApplication.BelriViaDetails
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import app.dashboard.feature.FeatureFlag
import io.reactivex.Scheduler
import io.reactivex.Single
import Gu.a_2
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Named
import app.ntb.view.CountryView.UiExemptionOption
import app.ntb.view.NtbViewUtils
import app.core.FeatureFlags
import app.resourceids3.ValueTable
import app.termdeposit.api.TermDepositRepository
import app.util3.ResourceProvider

/**
 * The repository and user-service work runs on ioScheduler and results are observed on
 * uiScheduler. saveTin reads the current value of applicationIdSubject when it is called.
 */
class BelriViaViewModel @Inject constructor (
        private val analytics: Analytics,
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        @Named("application_id_subject") private val applicationIdSubject : a_2<String>,
        private val featureFlagManager: FeatureFlags,
        private val userRepository: UserService2,
        private val termDepositRepository: TermDepositRepository,
        private val stringProvider: ResourceProvider
) : TermDepositStepViewModel(
        uiScheduler, analytics, stringProvider, featureFlagManager
) {

    /**
     * Set only by doOnSuccess in loadCountryCodes. findCountryExtension reads it, so a lookup
     * before that load succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var countryCodes: List<CountryPhoneExtension>
    /**
     * The lazy wrapper builds the request once, and cache() makes every subscriber share that one
     * call and its result.
     */
    private val countryCodesLazy: Lazy<Single<List<CountryPhoneExtension>>> = lazy { loadCountryCodes() }
    private val mutableState = MutableLiveData<BelriViaDetailsState>()

    val uiState: LiveData<BelriViaDetailsState> = mutableState

    init {
        // Starts the country load as soon as the view model exists, so later callers of
        // getCountryCodes usually get the cached list.
        getCountryCodes().subscribeSingleWith(analytics)
    }

    /**
     * showDeleteDialog, deleteDialogCountryName, nextEnabled and showAddCountryButton are
     * overwritten by updateState, so setting them in a copy has no lasting effect.
     */
    data class BelriViaDetailsState(
            val selectedCountries: List<CountryState> = emptyList(),
            val exemptionOptions: List<UiExemptionOption> = NtbViewUtils.reasonOptions(),
            val countryIdToDelete: String? = null,
            val showAddCountryDialog: Boolean = false,
            val showProgress: Boolean = false,
            val isErrorState: Boolean = false,
            val showDeleteDialog: Boolean = false,
            val deleteDialogCountryName: String? = null,
            val nextEnabled: Boolean = false,
            val showAddCountryButton: Boolean = false
    ) : Serializable

    /**
     * id holds the country code. It is matched case-insensitively against the extension list and
     * compared with "US" for the TIN rules.
     */
    data class CountryState(
            val id: String,
            val tin: String? = null,
            val isTinOptionSelected: Boolean = true,
            val tinError: String? = null,
            val flagEmoji: String,
            val exemptionRes: Int? = null,
            val exemptionId: String? = null,
            val showTinExemption: Boolean = false,
            val exemptionEnabled: Boolean = true,
            val name: String
    ) : Serializable {
        /**
         * For example, the TIN option with tin "123" and no error is valid, and the exemption
         * option with exemptionId null is not.
         */
        val isValid: Boolean
            get() = (isTinOptionSelected && tin != null && !tin.isBlank() && tinError == null) ||
                    (!isTinOptionSelected && exemptionId != null)
    }

    override fun showLoading() = updateState {it.copy(showProgress = true)}
    override fun hideLoading() = updateState {it.copy(showProgress = false)}

    private fun showGenericError() {
        analytics.trackEventName("td_error_generic")
        updateState {it.copy(isErrorState = true)}
    }

    fun saveTin() {
        // Full validation marks empty TINs and short US TINs as errors. If any entry fails, the
        // method stops and the errors are left in the state.
        if (validateAllCountries(fullValidation = true)) {
            analytics.trackEventName("td_tin_details_next")
            // This must run before the request, because the save reads
            // termDepositApplicationViewModel.belriViaInfo.
            saveBelriViaInfo()
            // With no application id, nothing is sent and no progress is shown.
            applicationIdSubject.value?.let { applicationId ->
                showLoading()
                // Fetches the application, swaps in the details copied by saveBelriViaInfo, and
                // saves it. If belriViaInfo is null, the saved details are null.
                termDepositRepository
                                .getApplication(applicationId, false)
                                .flatMapCompletable { app ->
                                    termDepositRepository
                                            .saveApplication(
                                                    app.copy(belriViaDetails = termDepositApplicationViewModel.belriViaInfo?.belriViaDetails),
                                                    true
                                            )
                                }
                                .subscribeOn(ioScheduler)
                                .observeOn(uiScheduler)
                                .doFinally {
                                    // Runs after both success and failure, so the progress
                                    // indicator never stays on.
                                    hideLoading()
                                }
                                .subscribeCompletableWith(
                        analytics = analytics,
                        onError = {
                            showGenericError()
                        }
                ) {
                    reloadApplication()
                }
            }
        }
    }

    fun cancelTin() {
        // Clears the error flag and rebuilds the list from the stored tax info.
        updateState {it.copy(isErrorState = false)}
        openTaxResidentCountries()
    }

    fun deleteCountry() {
        updateState {it.copy(showAddCountryDialog = false)}
        // Closes the add-country dialog and rebuilds the list from the stored tax info.
        loadExistingCountries()
    }

    fun setCountryTin(countryId: String, tin: String) = updateState { state ->
        state.copy(
                selectedCountries = state.selectedCountries.map { c ->
                   if (c.id == countryId)
                       // Validates on every edit with full rules, so typing "12345" for US shows
                       // the format error until nine digits are entered.
                       validateTin(c.copy(tin = tin), fullValidation = true)
                   else c
                }
        )
    }

    fun selectExemptionOption(selectionId: String, countryId: String) {
        val opts = mutableState.value?.exemptionOptions
        // Skips the update when the country already has this exemption. exemptionRes is null when
        // no option has the given id.
        updateCountryOption({ c -> c.id == countryId && c.exemptionId != selectionId }) {l, n ->
            val index = l.indexOf(n)
            l[index] = n.copy(
                    exemptionRes = opts?.find { r -> r.id == selectionId }?.textRes,
                    exemptionId = selectionId
            )
            updateState {it.copy(selectedCountries = l)}
        }
    }

    fun setTinOption(id: String, isTinOptionSelected: Boolean = true) {
        // Only acts when the option actually changes, so repeated taps cause no state update.
        updateCountryOption({ c -> c.id == id && c.isTinOptionSelected != isTinOptionSelected}) {l, n ->
            val index = l.indexOf(n)
            l[index] = n.copy(isTinOptionSelected = isTinOptionSelected)
            updateState {it.copy(selectedCountries = l)}
        }
    }

    /**
     * Acts on the first matching country and does nothing if none matches. The action gets a
     * mutable copy of the list and must call updateState itself.
     */
    private fun updateCountryOption(cond: (c: CountryState) -> Boolean, action: (l: MutableList<CountryState>, n: CountryState) -> Unit) {
        mutableState.value?.let {
            val liCountries = it.selectedCountries
            liCountries.find(cond)?.let { c ->
                action(liCountries.toMutableList(), c)
            }
        }
    }

    /**
     * Clearing the pending id also hides the delete dialog, because updateState derives
     * showDeleteDialog from it.
     */
    fun onAddCountryDismissed() = updateState {it.copy(countryIdToDelete = null)}

    /**
     * Removes the country waiting for deletion from the application's overseas tax details, then
     * shows the countries that are left.
     */
    fun confirmCountryDeletion() {
        // Does nothing when no country is waiting for deletion.
        val countryId = mutableState.value?.countryIdToDelete ?: return
        val taxInfo = termDepositApplicationViewModel.belriViaInfo
        termDepositApplicationViewModel.belriViaInfo =
                taxInfo?.copy(belriViaDetails = taxInfo.belriViaDetails?.filter { it.countryCode != countryId })
        onAddCountryDismissed()
        // Entries still in the state keep their edits, because toCountryState reuses them by id.
        loadExistingCountries()
    }

    fun openAddCountry() = updateState {it.copy(showAddCountryDialog = true)}

    fun setCountryToDelete(countryId: String) = updateState {it.copy(countryIdToDelete = countryId)}

    fun openTaxResidentCountries() {
        analytics.trackScreenOnly("td_other_tin_details")
        analytics.trackScreenWithSubName(ScreenName.OPEN_TD_TAX_RESIDENT_COUNTRIES.label)

        loadExistingCountries()
    }

    private fun loadExistingCountries() {
        showLoading()
        // Waits for the country list so that the name and flag lookups in toCountryState can find
        // it.
        getCountryCodes()
                        .subscribeOn(uiScheduler)
                        .observeOn(uiScheduler)
                        .doFinally {
                            hideLoading()
                        }
                        .subscribeSingleWith(analytics) {
            val details = termDepositApplicationViewModel.belriViaInfo?.belriViaDetails
            // Details without a country code are dropped. A null details list gives an empty
            // selection.
            details?.mapNotNull { toCountryState(it) }.let { l ->
                updateState {it.copy(selectedCountries = l ?: emptyList())}
                // Non-full validation, so blank TINs are not flagged when the list is first shown.
                validateAllCountries()
            }
        }
    }

    // Applies the change, then recomputes the fields derived from the resulting state
    private fun updateState(action: (state: BelriViaDetailsState) -> BelriViaDetailsState) {
        // Falls back to the default state when nothing has been published yet.
        val state = mutableState.value ?: BelriViaDetailsState()
        val newState = action(state).let {
            // The name is null when no deletion is pending, and "" when the code is not in the
            // list.
            val countryName = it.countryIdToDelete?.let { id -> findCountryExtension(id)?.displayName ?: "" }
            // With 6 countries the add button is hidden, and with 5 it is shown. An empty list
            // keeps Next disabled.
            it.copy(
                    showDeleteDialog = it.countryIdToDelete != null,
                    deleteDialogCountryName = countryName,
                    nextEnabled = it.selectedCountries.isNotEmpty() && !it.selectedCountries.any { c -> !c.isValid },
                    showAddCountryButton = it.selectedCountries.size < MAX_SELECTED_COUNTRIES
            )
        }
        mutableState.value = newState
    }

    /**
     * The list is filtered to drop "AN", sorted by display name with "AU" dropped, and the result
     * is stored in countryCodes before it is cached.
     */
    private fun loadCountryCodes(): Single<List<CountryPhoneExtension>> = userRepository
            .getCountryPhoneExtensions()
            .excludeAntilles()
            .excludeAustralia()
            .subscribeOn(ioScheduler)
            .doOnSuccess { countryCodes = it }
            .cache()

    private fun getCountryCodes(): Single<List<CountryPhoneExtension>> = countryCodesLazy.value

    private fun toCountryState(tax: BelriViaDetails): CountryState? {
        // A country already in the state is returned unchanged, so a TIN from the stored details
        // does not replace the user's edits. New entries get "" for the name and flag when no
        // extension matches. The exemption is disabled for US.
        return mutableState.value?.selectedCountries?.find { it.id == tax.countryCode } ?:
            tax.countryCode?.let {countryCode ->
                findCountryExtension(countryCode).let { ext ->
                    CountryState(
                            id = countryCode,
                            tin = tax.tin,
                            name = ext?.displayName ?: "",
                            flagEmoji = ext?.flagEmoji ?: "",
                            showTinExemption = featureFlagManager.
                                    isFeatureEnabled(FeatureFlag.ENABLE_FOREIGN_TAX_TIN_EXEMPTION.flagName),
                            exemptionEnabled = !isUsCountry(countryCode)
                    )
                }
            }
    }

    /**
     * The TIN is kept only under the TIN option, and the exemption id only under the exemption
     * option. For example, the TIN option with a leftover exemptionId stores a null exemption.
     */
    private fun toBelriViaDetails(country: CountryState) = BelriViaDetails(
            country.id,
            country.tin.takeIf { country.isTinOptionSelected },
            if (country.exemptionId != null && !country.isTinOptionSelected)
                country.exemptionId else null,
            country.isTinOptionSelected
    )

    // A US TIN must be digits only and, on full validation, exactly 9 long
    private fun validateTin(c: CountryState, fullValidation: Boolean): CountryState {
        // A null TIN is checked as an empty string.
        val tin = c.tin ?: ""
        return if (isUsCountry(c.id)) {
            // Partial checks accept any digits-only value, including "", while full checks also
            // need length 9. So "12345" passes on load but fails in saveTin.
            c.copy(tinError =
            if ((!fullValidation || tin.length == 9) && tin.all { ch -> ch.isDigit()})
                null
            else stringProvider.getResourceString(ValueTable.tinUsFormatError))
        } else {
            // Matched case-insensitively, so "n/a" and "tbc" count as not provided.
            val applicationValue = FIXED_TIN_NOT_AVAILABLE_VALUES.find {
                tin.equals(it, ignoreCase = true)
            }
            when {
                // Checked first, so a 31-character value gets the too-long error even if it would
                // match another rule.
                tin.length > 30 -> c.copy(tinError = stringProvider.getResourceString(ValueTable.tinTooLongError))
                // An empty non-US TIN fails only under full validation.
                applicationValue != null || (fullValidation && tin.isEmpty())-> c.copy(tinError = stringProvider.getResourceString(ValueTable.tinNotProvidedError))
                else -> c.copy(tinError = null)
            }
        }
    }

    private fun isUsCountry(countryCode: String) = countryCode.equals("US", ignoreCase = true)

    private fun validateAllCountries(fullValidation: Boolean = false): Boolean {
        // The validated list is published and also used for the result. An empty selection returns
        // true, because all() on an empty list is true.
        val countries = mutableState.value?.selectedCountries?.map { validateTin(it, fullValidation) } ?: emptyList()
        updateState {
            it.copy(selectedCountries = countries)
        }
        return countries.all { it.isValid }
    }

    private fun findCountryExtension(countryCode: String): CountryPhoneExtension? {
        // Returns null when the code is not in the loaded list.
        return countryCodes.find {it.code.equals(countryCode, ignoreCase = true)}
    }

    private class DisplayNameComparator : Comparator<CountryPhoneExtension> {
        override fun compare(o1: CountryPhoneExtension, o2: CountryPhoneExtension): Int {
            return compareValues(o1.displayName, o2.displayName)
        }
    }

    private fun Single<CountryPhoneExtensionList>.excludeAntilles(): Single<List<CountryPhoneExtension>> {
        // Copies into a new ArrayList so the returned type is a plain list without "AN".
        return map { l ->
            ArrayList<CountryPhoneExtension>().also {cl ->
                l.filter { it.code != "AN" }.forEach { cl.add(it) }
            }
        }
    }
    private fun Single<List<CountryPhoneExtension>>.excludeAustralia(): Single<List<CountryPhoneExtension>> {
        // Sorting happens before "AU" is removed, so the cached list and its lookups are in
        // display-name order.
        return map { l ->
            ArrayList<CountryPhoneExtension>().also { cl ->
                l.sortedWith(DisplayNameComparator()).filter{it.code != "AU"}.forEach {cl.add(it)}
            }
        }
    }
    private fun excludeCurrentCountry(belriViaDetails: List<BelriViaDetails>?): List<BelriViaDetails> {
        // When no deletion is pending this is null, and only details with a null country code are
        // removed.
        val currentCountryCode = mutableState.value?.countryIdToDelete
        return belriViaDetails?.filter {it.countryCode != currentCountryCode} ?: emptyList()
    }

    private fun saveBelriViaInfo() {
        // An empty selection leaves the stored details untouched. A null belriViaInfo stays null.
        mutableState.value?.selectedCountries?.takeIf { it.isNotEmpty() }?.let { list ->
            val taxInfo = termDepositApplicationViewModel.belriViaInfo
            termDepositApplicationViewModel.belriViaInfo = taxInfo?.copy(belriViaDetails = list.map {
                toBelriViaDetails(it)
            })
        }
    }

    fun saveBelriViaDetails() {
        val taxInfo = termDepositApplicationViewModel.belriViaInfo
        // Removes the pending country from the stored info first, while countryIdToDelete is still
        // set.
        termDepositApplicationViewModel.belriViaInfo = taxInfo?.copy(
                belriViaDetails = excludeCurrentCountry(taxInfo.belriViaDetails)
        )
        // The filter reads countryIdToDelete from the old state in the lambda, so the pending
        // country is removed even though the copy clears the id.
        updateState {
            it.copy(
                    countryIdToDelete = null,
                    selectedCountries = it.selectedCountries.filter { c ->
                        c.id != it.countryIdToDelete
                    }
            )
        }
    }

    fun resetCountryState() {
        // Closes the add-country dialog without reloading the list, unlike deleteCountry.
        updateState {it.copy(showAddCountryDialog = false)}
    }

    companion object {
        /**
         * Caps the list at 6 countries through showAddCountryButton. The placeholder values are
         * compared ignoring case in validateTin.
         */
        private const val MAX_SELECTED_COUNTRIES = 6
        private val FIXED_TIN_NOT_AVAILABLE_VALUES = listOf(
                "0", "N/A", "NA", "Not applicable", "Not available", "TBC"
        )
    }

}
