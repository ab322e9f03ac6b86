/*
 * Runs a screen where the user lists countries and, for each one, either enters a TIN or picks an
 * exemption reason, then submits the list to the application flow. The country catalogue loads
 * once at construction. Step resources and cached tax info load when a view attaches, resumes or
 * skips adding a country. All screen data lives in one immutable PresenterState that reducers
 * replace through updateState, which then re-renders the whole UiState, but only after the
 * catalogue has arrived. Submitting writes the countries beyond the cache and continues the flow.
 * Deleting changes only the cached copy, and the state is saved to and restored from a Bundle
 * under "saved_state".
 */
package app.ntb.presenter

import analytics2.Analytics
import app.auth.UserService2
import app.errors2.NtbServiceErrorHandler
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState.ERROR_STATE_APPLICATION_CANCELLED
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState.ERROR_STATE_APPLICATION_DECLINED
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState.ERROR_STATE_APPLICATION_EXPIRED
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState.ERROR_STATE_NONE
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState.ERROR_STATE_UNKNOWN
import app.ntb.view.CountryView
import app.ntb.view.CountryView.UiState as CountryUiState
import app.ntb.view.NtbViewUtils
import app.resourceids3.ValueTable
import app.rx.zipToPair
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.repository.ntb.model.NtbApplication.BelriViaDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.BelriViaInfo
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import android.os.Bundle
import idling.IdlingResourceHolder
import java.io.Serializable
import reactive.Scheduler
import tracking.AnalyticsHelper

/**
 * The showTinExemption flag is passed unchanged to every rendered country, and uiScheduler is
 * where every subscription delivers its results, so reducers run on that thread.
 */
internal class BelriViaPresenter(
    private val uiScheduler: io.reactivex.Scheduler,
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    private val showTinExemption: Boolean,
    private val applicationFlowNavigator: FlowController,
    private val applicationResourceProvider: ApplicationResourceProvider,
) : TaxResidencyPresenter2() {

    /**
     * Holds the single source of truth for the screen; it is never mutated in place, only replaced
     * by updateState or by restoreInstanceState.
     */
    private var state = PresenterState()
    /**
     * Stays empty until onAttach fills it, so any exemptionRes lookup done before then resolves to
     * null.
     */
    private var exemptionOptions: List<CountryView.UiExemptionOption> = emptyList()
    /**
     * Stays null until the init subscription delivers, and while it is null updateState changes
     * state but renders nothing.
     */
    private var countryExtensions: List<CountryPhoneExtension>? = null

    companion object {
        /**
         * Non-US TINs are compared against these values in full and case-insensitively, so "n/a"
         * or "tbc" is rejected even during partial validation.
         */
        private val notApplicableValues: List<String> =
            listOf("0", "N/A", "NA", "Not applicable", "Not available", "TBC")
    }

    init {
        // Starts at construction, before any view exists, so onCountriesLoaded may arrive with or
        // without a view; if none is attached, the updateState in onAttach does the first render.
        userRepository.getCountryPhoneExtensions()
            .map(::excludeAntillesCountries)
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                true,
                onSuccess = ::onCountriesLoaded,
            )
    }

    // region state management

    // Next is only enabled when there is at least one country and every country is complete
    private val countriesValid
        get() = when (state.countries.isNotEmpty()) {
            // An empty list disables Next, because all() on an empty list would otherwise return
            // true.
            false -> false
            else -> state.countries.all { it.isComplete() }
        }

    /**
     * These four reducers only set errorState and are picked by handleError from the service error
     * code.
     */
    private fun markCancelled(it: PresenterState): PresenterState =
        it.copy(errorState = ERROR_STATE_APPLICATION_CANCELLED)

    private fun markDeclined(it: PresenterState): PresenterState =
        it.copy(errorState = ERROR_STATE_APPLICATION_DECLINED)

    private fun markExpired(it: PresenterState): PresenterState =
        it.copy(errorState = ERROR_STATE_APPLICATION_EXPIRED)

    private fun markUnknownError(it: PresenterState): PresenterState =
        it.copy(errorState = ERROR_STATE_UNKNOWN)

    /**
     * The reducer is applied to the current state before rendering. Several reducers below read
     * the state field instead of their argument, which is the same object only when they run
     * through this call.
     */
    private fun updateState(stateUpdate: ((PresenterState) -> PresenterState)? = null) {
        state = stateUpdate?.invoke(state) ?: state
        // This is computed from the freshly assigned state, so nextEnabled always matches the
        // countries being rendered.
        val canSubmit = countriesValid

        val countryExtensions = countryExtensions
        if (countryExtensions != null) {
            // With no view attached, the new state is kept and shown on the next updateState after
            // attach.
            view?.renderState(
                CountryUiState(
                    nextEnabled = canSubmit,
                    countries = state.countries.map { countryState ->
                        val extension = countryExtensions.findCountryExtension(countryState.id)
                        CountryView.UiCountry(
                            id = countryState.id,
                            name = extension?.displayName.orEmpty(),
                            flagEmoji = extension?.flagEmoji.orEmpty(),
                            userWillEnterTin = countryState.enterTinSelected,
                            tin = countryState.tin,
                            tinError = countryState.tinError,
                            exemptionRes = exemptionOptions
                                .find { it.id == countryState.exemptionId }
                                ?.textRes,
                            showTinExemption = showTinExemption,
                            exemptionEnabled = !countryState.isUsCountry,
                        )
                    },
                    exemptionOptions = exemptionOptions,
                    showDeleteDialog = state.countryIdToDelete != null,
                    deleteDialogCountryName = state.countryIdToDelete?.let { countryId ->
                        countryExtensions.findCountryExtension(countryId)?.displayName.orEmpty()
                    },
                    showAddCountryButton = state.countries.count() < 6,
                    showAddCountryDialog = state.showAddCountryDialog,
                    showProgress = state.firstTimeLoaded.not() || state.patchingProgress,
                    errorState = state.errorState,
                    stepResources = state.stepResources,
                )
            )
        }
    }

    private fun List<CountryPhoneExtension>.findCountryExtension(code: String?): CountryPhoneExtension? {
        // Codes match case-insensitively and the first match wins, so "us" finds the "US" entry.
        return firstOrNull { it.code.equals(code, ignoreCase = true) }
    }

    /**
     * Inside with(view), the bare this in the condition is the view, while copy, tin and the other
     * fields resolve to the CountryState. When TIN entry is off or no view is attached, the
     * country comes back unchanged and keeps any earlier tinError.
     */
    private fun CountryState.validateTin(fullValidation: Boolean): CountryState = with(view) {
        return when (enterTinSelected && this != null) {
            false -> this@validateTin
            else -> {
                val countryTin = tin.orEmpty()
                when (isUsCountry) {
                    true -> {
                        val usError = when {
                            // Only validate this during final validation
                            fullValidation && countryTin.length != 9 -> getResourceString(ValueTable.tinErrorUsFormat)
                            !countryTin.all { it.isDigit() } -> getResourceString(ValueTable.tinErrorUsFormat)
                            else -> null
                        }
                        copy(tinError = usError)
                    }

                    false -> {
                        copy(
                            tinError = when {
                                // Because && binds tighter than ||, the condition reads as (full
                                // validation and empty) or "a not-applicable value". An empty
                                // non-US TIN is therefore flagged only on Next, while 31
                                // characters are flagged at once.
                                countryTin.length > 30 -> getResourceString(ValueTable.tinErrorTooLong)
                                fullValidation && countryTin.isEmpty() ||
                                    notApplicableValues.firstOrNull {
                                        it.equals(countryTin, ignoreCase = true)
                                    } != null -> getResourceString(ValueTable.tinErrorInvalid)

                                else -> null
                            }
                        )
                    }
                }
            }
        }
    }

    // endregion

    // region reducers

    private fun excludeAntillesCountries(it: CountryPhoneExtensionList): List<CountryPhoneExtension> =
        it.filterNot { it.code == "AN" }

    /**
     * Stores the catalogue and renders only if a view is attached; otherwise onAttach renders it
     * later.
     */
    private fun onCountriesLoaded(options: List<CountryPhoneExtension>) {
        countryExtensions = options
        if (isViewAttached) {
            updateState()
        }
    }

    /**
     * A null list becomes empty, and codes are compared case-sensitively against the country being
     * deleted.
     */
    private fun List<BelriViaDetails>?.withoutDeletedCountry(): List<BelriViaDetails> =
        orEmpty().filterNot { it.countryCode == state.countryIdToDelete }

    /**
     * Matching is case-insensitive; a US country cannot use an exemption, as exemptionEnabled is
     * false for it.
     */
    private val CountryState.isUsCountry get() = id.equals("US", ignoreCase = true)

    // Re-validates every country and reports whether all of them are complete
    private fun validateAllTins(fullValidation: Boolean): Boolean {
        // This stays true when no view is attached, because validation and the state update are
        // skipped entirely in that case.
        var allComplete = true
        if (view != null) {
            val countries = state.countries.map { country ->
                country.validateTin(fullValidation).also { validatedCountry ->
                    if (!validatedCountry.isComplete()) {
                        allComplete = false
                    }
                }
            }
            // Writing the validated countries back also re-renders the field errors and recomputes
            // nextEnabled.
            updateState { withCountries(countries, it) }
        }

        return allComplete
    }

    /**
     * This does nothing without a view, since the step comes from the view. hideProgress runs
     * whether loading succeeds or fails.
     */
    private fun subscribeToTaxDetails() {
        view?.run {
            // Both sources must emit before the screen updates. Tax info is read from the local
            // cache, where the countries step keeps the chosen countries.
            applicationResourceProvider.getStepResources(step).zipToPair(
                applicationResourceProvider.getCurrentBelriViaInfo(step, cacheOnly = true)
            )
                .observeOn(uiScheduler)
                .doFinally { hideProgress() }
                .subscribe(
                    analytics,
                    onError = ::onTaxDetailsError,
                    onSuccess = { taxDetails ->
                        onTaxInfoLoaded(taxDetails)
                    }
                )
        }
    }

    /**
     * This only releases the idling resource; the visible spinner is driven by firstTimeLoaded and
     * patchingProgress.
     */
    private fun hideProgress() {
        IdlingResourceHolder.release()
    }

    private fun onTaxDetailsError(it: Throwable) {
        handleError(it)
    }

    private fun onTaxInfoLoaded(it: Pair<StepResources, BelriViaInfo>) {
        onTaxDetailsLoaded(it.first, it.second)
    }

    /**
     * Validation runs after the state update so errors are computed on the loaded countries.
     * Passing false shows malformed TINs without flagging empty ones yet.
     */
    private fun onTaxDetailsLoaded(resources: StepResources, taxInfo: BelriViaInfo) {
        updateState {
            applyTaxInfo(taxInfo, resources, it)
        }
        validateAllTins(false) // Initialise field errors
    }

    private fun applyTaxInfo(
        taxInfo: BelriViaInfo,
        resources: StepResources,
        it: PresenterState
    ): PresenterState {
        // The list is rebuilt from the cached info. A country already held locally keeps its
        // edited entry, entries with a null code are dropped, and local countries absent from the
        // cache disappear. A tinProvided of null counts as entering a TIN, so only an explicit
        // false selects an exemption.
        return it.copy(
            firstTimeLoaded = true,
            countries = taxInfo.belriViaDetails.orEmpty().map { countryDetails ->
                // User modified state takes precedence.
                countryDetails.countryCode?.let { countryCode ->
                    state.countries.find { it.id == countryCode } ?: CountryState(
                        id = countryCode,
                        enterTinSelected = countryDetails.tinProvided != false,
                        tin = countryDetails.tin,
                        tinError = null,
                        exemptionId = countryDetails.exemption
                    )
                }
            }.filterNotNull(),
            countryIdToDelete = null,
            stepResources = resources
        )
    }

    /**
     * Only the active choice is written. For example, a country with TIN entry off, tin "123" and
     * exemption "X" becomes tin null, exemption "X" and tinProvided false.
     */
    private fun BelriViaInfo.toBelriViaInfo(): BelriViaInfo {
        return this.copy(
            belriViaDetails = state.countries.map { country ->
                BelriViaDetails(
                    countryCode = country.id,
                    tin = country.tin.takeIf { country.enterTinSelected },
                    exemption = country.exemptionId.takeIf { !country.enterTinSelected },
                    tinProvided = country.enterTinSelected
                )
            }
        )
    }

    /**
     * This runs after success or error through doFinally, and releases the idling resource
     * acquired in onAddTinClicked.
     */
    private fun onSubmitFinished() {
        updateState { clearPatchingState(it) }
        IdlingResourceHolder.release()
    }

    private fun clearPatchingState(it: PresenterState): PresenterState {
        return it.copy(
            patchingProgress = false,
        )
    }

    private fun onSubmitError(t: Throwable) {
        handleError(t)
    }

    private fun setErrorStateNone(it: PresenterState): PresenterState {
        return it.copy(errorState = ERROR_STATE_NONE)
    }

    /**
     * This drops the cached entry whose code equals countryIdToDelete, so it must run before that
     * id is cleared.
     */
    private fun BelriViaInfo.removeDeletedCountryDetails(): BelriViaInfo {
        return copy(belriViaDetails = belriViaDetails.withoutDeletedCountry())
    }

    private fun onDeleteError(t: Throwable) {
        handleError(t)
    }

    /**
     * The local country is removed only after the cache write completes, so a failed write leaves
     * the list as it was.
     */
    private fun onDeleteSuccess() {
        updateState { removeDeletedCountry(it) }

        // Re-validate the tin fields and set next button state correctly
        validateAllTins(false)
    }

    /**
     * With with(it), countryIdToDelete refers to the passed state, while it inside filterNot is
     * each CountryState. Clearing the id also closes the delete dialog.
     */
    private fun removeDeletedCountry(it: PresenterState): PresenterState = with(it) {
        return copy(
            countries = countries.filterNot { it.id == countryIdToDelete },
            countryIdToDelete = null
        )
    }

    private fun withCountries(countries: List<CountryState>, it: PresenterState): PresenterState {
        return it.copy(countries = countries)
    }

    /**
     * Resetting firstTimeLoaded turns the spinner back on until the reload started by onTinSkipped
     * delivers.
     */
    private fun clearCountryDialogs(it: PresenterState): PresenterState = it.copy(
        firstTimeLoaded = false,
        showAddCountryDialog = false,
    )

    private fun hideAddCountryDialog(it: PresenterState): PresenterState {
        return it.copy(showAddCountryDialog = false)
    }

    /**
     * Choosing an exemption runs full validation on that country only, and all other countries are
     * returned untouched.
     */
    private fun updateCountrySelection(
        countryId: String,
        selectionId: String,
        it: PresenterState
    ): PresenterState {
        return it.copy(countries = state.countries.map { country ->
            when (country.id != countryId) {
                true -> country
                else -> country.copy(exemptionId = selectionId).validateTin(true)
            }
        })
    }

    /**
     * Each keystroke gets partial validation, so an empty or short US TIN is not flagged while
     * typing.
     */
    private fun updateCountryTin(
        countryId: String,
        tin: String,
        it: PresenterState
    ): PresenterState {
        return it.copy(countries = state.countries.map { country ->
            when (country.id != countryId) {
                true -> country
                else -> country.copy(tin = tin).validateTin(false)
            }
        })
    }

    /**
     * No revalidation happens here, so a tinError from earlier input survives a switch and
     * reappears when TIN entry is turned back on.
     */
    private fun setEnterTinSelected(
        countryId: String,
        userWillEnterTin: Boolean,
        it: PresenterState
    ): PresenterState {
        return it.copy(countries = state.countries.map { country ->
            when (country.id != countryId) {
                true -> country
                else -> country.copy(enterTinSelected = userWillEnterTin)
            }
        })
    }

    private fun setCountryIdToDelete(countryId: String, it: PresenterState): PresenterState =
        it.copy(
            countryIdToDelete = countryId,
        )

    private fun resetState(it: PresenterState): PresenterState =
        it.copy(countryIdToDelete = null)

    private fun setPatchingProgress(it: PresenterState): PresenterState =
        it.copy(patchingProgress = true)

    private fun showAddCountryDialog(it: PresenterState): PresenterState =
        it.copy(showAddCountryDialog = true)

    // endregion

    private fun handleError(e: Throwable) {
        // The error is tracked first, then mapped by its code to an error state; any unrecognised
        // code, including null, becomes ERROR_STATE_UNKNOWN.
        AnalyticsHelper.trackError(analytics, applicationResourceProvider)
        when {
            ntbServiceErrorHandlerImpl.getErrorCode(e) == "APPLICATION_CANCELLED" -> updateState(::markCancelled)
            ntbServiceErrorHandlerImpl.getErrorCode(e) == "APPLICATION_DECLINED" -> updateState(::markDeclined)
            ntbServiceErrorHandlerImpl.getErrorCode(e) == "APPLICATION_EXPIRED" -> updateState(::markExpired)
            else -> updateState(::markUnknownError)
        }
    }

    // region parent interface

    override fun getCurrentStep(): ApplicationStep =
        applicationFlowNavigator.getStartStep() ?: ApplicationStep.NOT_FOUND

    /**
     * Clears any error shown before the pause, then reloads tax details so they reflect the cache.
     */
    override fun onResume2() {
        updateState(::setErrorStateNone)
        subscribeToTaxDetails()
    }

    /**
     * The event name depends on whether the dialog was dismissed or cancelled, and clearing
     * countryIdToDelete hides the delete dialog.
     */
    override fun onDismissRequested(isDismiss: Boolean) {
        trackEvent(if (isDismiss) "remove_country_close" else "remove_country_cancel")
        updateState(::resetState)
    }

    override fun onCountrySelectionClicked() {
        updateState(::showAddCountryDialog)
    }

    /**
     * super.onAttach runs first so that view is set before subscribeToTaxDetails reads it. The
     * idling resource is acquired before loading starts, and exemption options are set before the
     * first render uses them.
     */
    override fun onAttach(view: CountryView) {
        super.onAttach(view)

        IdlingResourceHolder.acquire()
        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "other_tin_details")
        )

        exemptionOptions = NtbViewUtils.reasonOptions()

        updateState()
        subscribeToTaxDetails()
    }

    /**
     * Setting the id is enough to open the delete dialog, since showDeleteDialog is derived from
     * it being non-null.
     */
    override fun onCountrySelected(countryId: String) {
        trackEvent("remove_country")
        updateState { setCountryIdToDelete(countryId, it) }
    }

    /**
     * Nothing is submitted unless full validation passes for every country. The non-cache write
     * runs first, and observeCurrentStep starts only after it completes; an error from either goes
     * to onSubmitError.
     */
    override fun onAddTinClicked() {
        view?.run {
            if (validateAllTins(true)) {
                IdlingResourceHolder.acquire()

                AnalyticsHelper.trackAction(
                    analytics,
                    applicationResourceProvider,
                    "tin_details_next",
                    this,
                )

                updateState(::setPatchingProgress)
                applicationResourceProvider.updateCurrentBelriViaInfo(
                    step = step,
                    cacheOnly = false
                ) { it.toBelriViaInfo() }
                    .observeOn(uiScheduler)
                    .andThen(observeCurrentStep())
                    .doFinally { onSubmitFinished() }
                    .subscribe(
                        analytics,
                        onError = ::onSubmitError,
                    )
            }
        }
    }

    /**
     * Only the cached info is changed here (cacheOnly true), and local state is updated in
     * onDeleteSuccess.
     */
    override fun onNoTinClicked() {
        view?.run {
            trackEvent("remove_country_confirm")
            applicationResourceProvider.updateCurrentBelriViaInfo(step, true) {
                it.removeDeletedCountryDetails()
            }.observeOn(uiScheduler)
                .subscribe(
                    onError = ::onDeleteError,
                    onComplete = ::onDeleteSuccess
                )
        }
    }

    /**
     * This hides the dialog and reloads from the cache; applyTaxInfo keeps locally edited
     * countries.
     */
    override fun onTinSkipped() {
        updateState(::clearCountryDialogs)
        subscribeToTaxDetails()
    }

    override fun onTinConfirmed() {
        updateState(::hideAddCountryDialog)
    }

    /**
     * Argument order differs here: selectionId comes first, but the reducer takes countryId first.
     */
    override fun onReasonSelected(selectionId: String, countryId: String) {
        updateState { updateCountrySelection(countryId, selectionId, it) }
    }

    override fun onTinEntered(countryId: String, tin: String) {
        updateState { updateCountryTin(countryId, tin, it) }
    }

    override fun onTinDecisionMade(countryId: String, userWillEnterTin: Boolean) {
        updateState { setEnterTinSelected(countryId, userWillEnterTin, it) }
    }

    /**
     * The step is read synchronously from the flow controller, not from the view, so events can be
     * tracked without a view attached.
     */
    override fun trackEvent(eventName: String) {
        AnalyticsHelper.trackEvent(
            analytics,
            applicationResourceProvider.getAnalyticsEvent(applicationFlowNavigator.getCurrentStepSync(), eventName)
        )
    }

    /**
     * From Android 13 the typed getSerializable is used, and older releases use the deprecated
     * call with a safe cast. A missing key or wrong type leaves the current state unchanged.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            val restoredState = if (isAtLeastAndroid13()) {
                it.getSerializable("saved_state", PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("saved_state") as? PresenterState
            }
            restoredState?.let { state = it }
        }
    }

    /**
     * The whole PresenterState is stored, including countries, dialogs and error state, and
     * restoreInstanceState reads it back under the same key.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        state.let { outState.putSerializable("saved_state", it) }
    }

    // endregion

    // region presenter state

    data class CountryState(
        val id: String,
        val enterTinSelected: Boolean = true,
        val tin: String? = null,
        val tinError: String? = null,
        val exemptionId: String? = null,
    ) : Serializable {

        /**
         * With TIN entry on, the TIN must be non-blank and error-free; otherwise an exemption must
         * be chosen. For example, entry off with exemptionId null is incomplete and keeps Next
         * disabled.
         */
        fun isComplete(): Boolean = when {
            enterTinSelected -> !tin.isNullOrBlank() && tinError == null
            else -> exemptionId != null
        }
    }

    /**
     * It is Serializable so it can be stored whole in the Bundle by saveInstanceState.
     */
    data class PresenterState(
        val firstTimeLoaded: Boolean = false,
        val countries: List<CountryState> = emptyList(),
        val countryIdToDelete: String? = null,
        val showAddCountryDialog: Boolean = false,
        val errorState: TaxResidencyErrorState = ERROR_STATE_NONE,
        val patchingProgress: Boolean = false,
        val stepResources: StepResources? = null,
    ) : Serializable

    // endregion

}
