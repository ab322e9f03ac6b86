/*
 * Drives a TFN details screen, keeping its state in one immutable PresenterState. On attach it
 * renders that state, loads text attributes for the view's step and builds the option list from
 * them. On first load only, it fetches the saved TFN details to choose a preselected option. Most
 * changes go through updateUI, which swaps in a new state and re-renders a UiState derived from it
 * and the options. Subclasses call validateTfnInput and subscribeToSubmission to submit, and the
 * state survives recreation through the Bundle.
 */
package app.ntb.presenter

import android.os.Bundle
import analytics2.Analytics
import app.analytics.AnalyticsHelper
import extensions.digitsOnly
import app.ntb.view.NtbViewUtils
import app.ntb.view.TfnExemptionView
import app.rx.zipToPair
import app.util2.isAtLeastAndroid13
import app.util3.TfnValidator
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import fu.u_2
import ntb.flow.isTrue
import java.io.Serializable
import io.reactivex.Completable

abstract class TfnDetailsPresenter(
    private val uiScheduler: u_2, private val analytics: Analytics,
    private val applicationResourceProvider: ApplicationResourceProvider
) : TfnPresenter() {
    /** Presenter state **/
    protected var state: PresenterState = PresenterState()
        /**
         * Subclasses can read the state but must replace it through updateUI, so each of their
         * changes is also rendered.
         */
        private set
    /**
     * Stays empty until the text attributes load, so earlier renders have no options and no
     * exemption text.
     */
    private var tfnOptions = listOf<TfnExemptionView.UiExemptionOption>()

    /** builds a list of TFN options, namely, the 2 'default' options and optional TFN exemption values.
     * @param textAttrs : map of text attributes.
     */
    fun buildTfnOptions(textAttrs: Map<String, String>): List<String> {
        val showEntityOption = textAttrs["text_key_show_tfn_exemption_entity_not_required"].isTrue()
        // listOfNotNull drops each takeIf that returned null, so the two fixed ids always come
        // first, followed by zero, one or both flagged ids; with only the under-16 flag set, three
        // ids come back.
        return listOfNotNull(
            "444444442",
            "444444441",
            "333333333".takeIf { textAttrs["text_key_show_tfn_exemption_under_16_years_old"].isTrue() },
            "555555555".takeIf { showEntityOption },
        )
    }

    /**
     * Once the completable finishes, switches to the UI scheduler and then observes the view's
     * current step. doFinally clears patchingProgress on success, error or disposal, so callers
     * set it to true before calling this. Needs an attached view.
     */
    fun Completable.subscribeToSubmission() {
        // observe on the UI scheduler, continue with the current step and stop the progress indicator when done
        val interactionDisposable = this
            .observeOn(uiScheduler)
            .andThen(view!!.observeCurrentStep())
            .doFinally { updateUI { it.copy(patchingProgress = false) } }
        // An error from either the update or the step observation shows the load error.
        interactionDisposable.subscribe(analytics, onError = {
            showLoadError()
        })
    }

    /**
     * Does nothing without a view. Otherwise it stores the already-provided flag and the option
     * list, then fetches details only if they have never loaded.
     */
    private fun loadTextAttributes() {
        view?.let { view ->
            val textAttributesDisposable =
                applicationResourceProvider.getTexts(view.step)
                    .observeOn(uiScheduler)

            textAttributesDisposable.subscribe(analytics, onError = {
                showLoadError()
            }) { textAttributes ->
                val isTfnProvidedAlready =
                    textAttributes["text_key_tfn_already_provided"].isTrue()
                // Assigned directly, so nothing renders until the next updateUI call, such as the
                // one in loadTfnDetails.
                state = state.copy(tfnAlreadyProvided = isTfnProvidedAlready)
                // Each option id gets its display text from the view's string resources.
                tfnOptions = buildTfnOptions(textAttributes).map {
                    TfnExemptionView.UiExemptionOption(
                        id = it,
                        text = view.getResourceString(NtbViewUtils.getDisplayCodeResId(it))
                    )
                }

                // don't load the state if it's already been loaded
                if (!state.firstTimeLoaded) {
                    loadTfnDetails()
                }
            }
        }
    }

    private fun loadTfnDetails() {
        view?.let { view ->
            val tfnDetailsLoadDisposable =
                applicationResourceProvider.getTfnDetails(view.step)
                    .zipToPair(applicationResourceProvider.getTexts(view.step))
                    .observeOn(uiScheduler)
            // The zip delivers the saved details and the texts as one pair. The preselection is
            // computed inside updateUI so it sees the tfnAlreadyProvided value stored from the
            // text attributes.
            tfnDetailsLoadDisposable.subscribe(onError = {
                showLoadError()
            }) { (tfnDetails, tfnAttributes) ->
                updateUI { existingState ->
                    // a TfnExemption takes priority if it exists
                    // if the Tfn was already provided and it isn't reused, no option is preselected
                    // else the 'provide TFN' option is picked if a tfn exists or is selected by default,
                    // then the 'Apply ABN' option if the tfnDetails applyABN flag was set
                    val optionSelectedType = when {
                        tfnDetails.tfnExemptionReason != null -> OPTION_EXEMPTION_SELECTED
                        // reuseExistingTfn != true also matches null, so with tfnAlreadyProvided
                        // true, reuseExistingTfn null and a saved tfn, this branch wins and
                        // nothing is preselected.
                        existingState.tfnAlreadyProvided && tfnDetails.reuseExistingTfn != true -> null
                        tfnDetails.tfn != null || tfnAttributes["text_key_set_default_tfn_selected"].isTrue() -> OPTION_PROVIDE_TFN
                        // A null applyAbn counts as not set.
                        tfnDetails.applyAbn == true -> OPTION_ABN
                        else -> null
                    }

                    // Setting firstTimeLoaded ends the initial loading indicator and stops later
                    // text loads from fetching the details again.
                    existingState.copy(
                        tfn = tfnDetails.tfn,
                        exemption = tfnDetails.tfnExemptionReason,
                        firstTimeLoaded = true, tfnOptionSelectedType = optionSelectedType
                    )
                }
            }
        }
    }

    /**
     * Feeds isFormValid on every render. Unlike validateTfnInput it never writes an error, and it
     * returns false when no option is selected.
     */
    private fun isStateValid(state: PresenterState): Boolean {
        return when (state.tfnOptionSelectedType) {
            OPTION_PROVIDE_TFN -> {
                // A TFN that was already provided counts as valid even with an empty field;
                // otherwise an empty tfn, or one with an error, gives false.
                state.tfnError == null && (state.tfnAlreadyProvided || !state.tfn.isNullOrEmpty())
            }
            OPTION_EXEMPTION_SELECTED -> state.exemption != null
            OPTION_ABN -> state.isValidOption()
            else -> false
        }
    }

    /**
     * With no update it re-renders the current state. The state changes even without a view; only
     * the render is skipped.
     */
    protected fun updateUI(stateUpdate: ((PresenterState) -> PresenterState)? = null) {
        state = if (stateUpdate != null) stateUpdate(state) else state
        view?.renderUiState(
            TfnExemptionView.UiState(
                selectedOption = state.tfnOptionSelectedType,
                isFormValid = isStateValid(state),
                isTfnFormVisible = !state.tfnAlreadyProvided,
                tfn = state.tfn,
                tfnErrorMessage = state.tfnError,
                exemptionText = tfnOptions.firstOrNull { it.id == state.exemption }?.text,
                optionsList = tfnOptions,
                showLoadingError = state.showLoadingError,
                showLoading = !state.firstTimeLoaded || state.patchingProgress
            )
        )
    }

    /**
     * Returns whether submission may go ahead. For the provide-TFN option it also stores the
     * validation error so the view shows it.
     */
    protected fun validateTfnInput(): Boolean {
        return when (state.tfnOptionSelectedType) {
            OPTION_PROVIDE_TFN -> {
                // don't validate TFN if it has already been provided
                if (state.tfnAlreadyProvided) {
                    return true
                }

                // A null tfn becomes an empty string, which passes the digit check and then fails
                // the length check with the length message.
                val tfnError = validateTfn(state.tfn ?: "")
                updateUI { it.copy(tfnError = tfnError) }
                // We are good if we have no error returned
                tfnError == null
            }
            OPTION_EXEMPTION_SELECTED -> state.exemption != null
            OPTION_ABN -> true // Always know that is selected and fine
            else -> false
        }
    }

    /**
     * Clears the error flag and re-renders, then loads the texts again; the details are refetched
     * only if they never loaded.
     */
    override fun reload() {
        updateUI { it.copy(showLoadingError = false) }
        loadTextAttributes()
    }

    /**
     * Tracks the skip, shows progress, then writes details with every TFN field cleared and
     * reuseExistingTfn set, before moving on to the current step.
     */
    override fun onClear() {
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "tax_details_skipped", view)

        updateUI { it.copy(patchingProgress = true) }
        view?.let { view ->
            val clearAction = applicationResourceProvider.updateTfnDetails(view.step) { details ->
                // clear out all information relevant to TFN
                details.copy(
                    tfn = null,
                    tfnExemptionReason = null,
                    tfnAlreadyProvided = null,
                    reuseExistingTfn = true
                )
            }
            clearAction.subscribeToSubmission()
        }
    }

    override fun onIdSelected(id: String) {
        // only interested in exemption selection at this point
        updateUI { it.copy(exemption = id) }
    }

    /**
     * The pasted text goes through digitsOnly and is then handled like typed input.
     */
    override fun onPasted(pastedString: String) {
        onTfnEntered(pastedString.digitsOnly())
    }

    /**
     * Validates on every entry, so the error message updates as the user types; for example, "12a"
     * gives the numerical-only message.
     */
    override fun onTfnEntered(tfn: String) {
        updateUI { it.copy(tfn = tfn, tfnError = validateTfn(tfn)) }
    }

    /**
     * Only the selection changes; the entered tfn, the exemption and any error are kept.
     */
    override fun onTfnOptionSelected(tfnOptionSelectedType: Int) {
        updateUI { state.copy(tfnOptionSelectedType = tfnOptionSelectedType) }
    }

    /**
     * super.onAttach runs first so that view is set before the first render and before the loads
     * that read view.step.
     */
    override fun onAttach(view: TfnExemptionView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "tfn_details")
        )
        updateUI()
        loadTextAttributes()

        // if the `TFN` already provided, we don't want to wait until they enter it to check for its error
        // if there is a pre-provided TFN, we should show any errors for it on load
        if (!state.tfn.isNullOrEmpty()) {
            // Runs at once, before the asynchronous loads finish, so it uses the option and flags
            // already in state; with no option selected it returns false and sets no error.
            validateTfnInput()
        }
    }

    /**
     * The current state is replaced only when the bundle holds a PresenterState under the key.
     * Android 13 and later use the typed getSerializable, while older versions use a safe cast.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val partialState = if (isAtLeastAndroid13()) {
                bundle.getSerializable(
                    EXTRA_PRESENTER_STATE, PresenterState::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_PRESENTER_STATE) as? PresenterState
            }
            partialState?.let {
                state = partialState
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores the whole state, including the entered tfn and its error; the option list is
        // rebuilt by loading the text attributes.
        outState.putSerializable(EXTRA_PRESENTER_STATE, state)
    }

    private fun showLoadError() {
        AnalyticsHelper.trackLoadError(analytics, applicationResourceProvider)
        updateUI { it.copy(showLoadingError = true) }
    }

    /**
     * Returns an error message, or null if the TFN is valid. Checks run in order: digits only,
     * then at least 8 characters, then TfnValidator; for example, "1234567" gets the length
     * message.
     */
    private fun validateTfn(tfn: String): String? {
        if (!tfn.all { it.isDigit() }) {
            return "Numerical values accepted only"
        }
        if (tfn.length < 8) {
            return "TFN must be 8-9 numbers in length"
        }
        return if (!TfnValidator.isValidTfn(tfn)) {
            "TFN entered is invalid"
        } else null
    }

    /**
     * Each change makes a copy. It is Serializable so it can be stored in the Bundle, and
     * tfnOptionSelectedType holds one of the option constants or null for none.
     */
    data class PresenterState(
        val firstTimeLoaded: Boolean = false,
        val tfnOptionSelectedType: Int? = null,
        val tfn: String? = null,
        val tfnError: String? = null,
        val tfnAlreadyProvided: Boolean = false,
        val exemption: String? = null,
        val showLoadingError: Boolean = false,
        val patchingProgress: Boolean = false
    ) : Serializable {
        fun isValidOption(): Boolean =
            tfnOptionSelectedType in listOf(OPTION_PROVIDE_TFN, OPTION_EXEMPTION_SELECTED, OPTION_ABN)
    }

    /**
     * The option constants are the values of tfnOptionSelectedType that onTfnOptionSelected
     * receives.
     */
    companion object {
        const val OPTION_PROVIDE_TFN = 0
        const val OPTION_EXEMPTION_SELECTED = 1
        const val OPTION_ABN = 2
        private const val EXTRA_PRESENTER_STATE = "saved_state"
    }
}
