/*
 * Keeps the tax file number form's screen state in one BehaviorSubject of UiState and redraws the
 * attached TaxExemptionView each time a new state is emitted. onAttach builds the first Landing
 * state from TfnProperties unless a state already exists, then subscribes, so the latest state is
 * replayed and rendered. User callbacks either replace the state through updateState or hand a
 * TfnUserInput, or null, straight to the view through showTfnData. The state is written to and
 * read from a Bundle under the key "data_input", so it survives the presenter being recreated.
 */
package app.accountdetails2

import analytics2.Analytics
import app.offers.ui.TaxExemptionView
import app.resources.R
import app.rx.blockingValue
import app.util2.isAtLeastAndroid13
import app.util3.TfnValidator
import android.os.Bundle
import au.com.valrevan.repository.offers.model.OfferData.TfnUserInput
import au.com.valrevan.repository.offers.model.TfnProperties
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

class TfnInputPresenter(
    analytics: Analytics,
    scheduler: Scheduler,
    private val tfnProperties: TfnProperties
) : OfferFormPresenter() {
    /**
     * Current screen state. updateState, showTfnError, onClose and onTextChanged read its latest
     * value, so it must already hold one, set by onAttach or restoreInstanceState, before they
     * run.
     */
    private var stateSubject = BehaviorSubject.create<UiState>()

    companion object {}

    /**
     * Serializable so that a whole UiState can be written into the Bundle by saveInstanceState.
     */
    sealed class ViewMode : Serializable {
        object NoTfn : ViewMode() {
            // Keeps the singleton identity after deserialization so `when` branches still match
            private fun readResolve(): Any = NoTfn
        }

        object Loading : ViewMode() {
            // Keeps the singleton identity after deserialization so `when` branches still match
            private fun readResolve(): Any = Loading
        }

        /**
         * The flags are copied from TfnProperties in onAttach. A tfnError of null and one of ""
         * both render as an empty message through showInputError.
         */
        data class Landing(
            val subtitle: String,
            val exemptionBtnText: String,
            val providedTfnMessage: String,
            val noDetailsBtnVisible: Boolean,
            val editTfnVisible: Boolean,
            val useExisingBtnVisible: Boolean,
            val useProvidedSelected: Boolean,
            val taxExemptionMessage: String,
            val tfnError: String? = null
        ) : ViewMode()
    }

    data class UiState(
        val title: String,
        val viewMode: ViewMode
    ) : Serializable

    /**
     * Does nothing while no view is attached; the title is set in every mode.
     */
    private fun renderState(uiState: UiState) {
        view?.let { view ->
            view.setTitle(uiState.title)
            when (val viewMode = uiState.viewMode) {
                is ViewMode.Landing -> {
                    view.hideTfnForm()
                    view.setSubtitle(viewMode.subtitle)
                    view.updateProvidedOptions(viewMode.editTfnVisible, viewMode.useProvidedSelected)
                    view.showNoticeText(viewMode.exemptionBtnText)
                    view.setTaxOptionVisible(viewMode.useExisingBtnVisible)
                    view.showDescription(viewMode.providedTfnMessage)
                    view.showInputError(viewMode.tfnError ?: "")
                    view.setLoadingVisible(viewMode.noDetailsBtnVisible)
                    view.showTaxExemptionMessage(viewMode.taxExemptionMessage)
                    // Shown only when exactly one of the two options is visible: true and false
                    // gives true, while true and true gives false.
                    view.setOrTextVisible(viewMode.useExisingBtnVisible != viewMode.noDetailsBtnVisible)
                }
                // Reached from onRetry; empties the field and enables Next.
                ViewMode.NoTfn -> {
                    view.clearInput()
                    view.onNextEnabledChanged(true)
                }
                // Set by onSubmit.
                ViewMode.Loading -> view.resetSelection()
            }
        }
    }

    private fun showLoading(uiState: UiState) = uiState.copy(
        viewMode = ViewMode.Loading
    )

    /**
     * Always uses the single-holder title, whatever TfnProperties.isSingle says.
     */
    private fun showErrorState(view: TaxExemptionView, uiState: UiState) = uiState.copy(
        title = view.getResourceString(R.string.tfn_title_single),
        viewMode = ViewMode.NoTfn
    )

    private fun clearTfnInput(viewMode: ViewMode.Landing, uiState: UiState) = uiState.copy(
        viewMode = viewMode.copy(tfnError = "")
    )

    /**
     * Only a Landing state carries an error, so the message is dropped while in NoTfn or Loading.
     */
    private fun showTfnError(tfnError: String) {
        val viewMode = stateSubject.blockingValue().viewMode
        if (viewMode is ViewMode.Landing) updateState { withTfnError(viewMode, tfnError, it) }
    }

    private fun withTfnError(viewMode: ViewMode.Landing, tfnError: String, uiState: UiState) =
        uiState.copy(viewMode = viewMode.copy(tfnError = tfnError))

    /**
     * Reads the latest state, transforms it and re-emits it. Each emission reaches the
     * subscription made in subscribeToState and redraws the view.
     */
    private fun updateState(stateUpdate: (UiState) -> UiState) {
        stateSubject.onNext(stateUpdate(stateSubject.blockingValue()))
    }

    /**
     * Returns true when no view is attached, and it counts characters, not digits. Example:
     * "1234567" fails as too short, "12345678" is accepted without a check, nine characters are
     * accepted only if TfnValidator.isValidTfn agrees, and ten or more are accepted.
     */
    private fun validateTfn(): Boolean {
        view?.let { view ->
            val tfnInput = view.getTaxExemptionInput()
            if (tfnInput.length < 8) {
                val errorMessageText = view.getResourceString(R.string.tfn_error_too_short)
                showTfnError(errorMessageText)
                return false
            }
            // A nine-digit number must also pass the TFN check
            if (tfnInput.length == 9 && !TfnValidator.isValidTfn(tfnInput)) {
                val errorMessageText = view.getResourceString(R.string.tfn_error_invalid)
                showTfnError(errorMessageText)
                return false
            }
        }
        return true
    }

    private fun subscribeToState() {
        addToComposite(stateSubject.subscribe { renderState(it) })
    }

    /**
     * Switching to Loading makes renderState call resetSelection.
     */
    override fun onSubmit() = updateState { showLoading(it) }

    override fun onClose() {
        // In Landing with editing on, the typed number is sent only after validateTfn passes; a
        // failed check leaves the error in the state and sends nothing. Landing without editing
        // sends null, Loading reopens the form, and NoTfn sends a no-details answer.
        when (val viewMode = stateSubject.blockingValue().viewMode) {
            is ViewMode.Landing -> when {
                viewMode.editTfnVisible -> {
                    if (validateTfn()) {
                        view?.let { view ->
                            view.showTfnData(
                                TfnUserInput(
                                    tfn = view.getTaxExemptionInput()
                                )
                            )
                        }
                    }
                }
                else -> view?.showTfnData(null)
            }
            ViewMode.Loading -> view ?.showTfnForm()
            ViewMode.NoTfn -> view?.showTfnData(
                TfnUserInput(
                    noDetails = true
                )
            )
        }
    }

    /**
     * Moves to NoTfn through showErrorState.
     */
    override fun onRetry() {
        view?.let { view ->
            updateState { showErrorState(view, it) }
        }
    }

    /**
     * Reports null, the same as closing a Landing screen that has editing off; returns Unit when
     * no view is attached.
     */
    override fun onClearSearch() = view?.showTfnData(null) ?: Unit

    /**
     * The chosen id goes into TfnUserInput.exemption unchanged.
     */
    override fun onOptionSelected(id: Int) {
        view?.showTfnData(
            TfnUserInput(
                exemption = id
            )
        )
    }

    /**
     * Any edit clears a shown error and re-enables Next; the text itself is not kept in the state.
     */
    override fun onTextChanged(text: String) {
        val viewMode = stateSubject.blockingValue().viewMode
        if (viewMode is ViewMode.Landing) updateState { clearTfnInput(viewMode, it) }
        view?.onNextEnabledChanged(true)
    }

    override fun onBackPressed() {
        view?.hideNotice()
    }

    /**
     * The hasValue check keeps a state that already exists, such as one restored from a Bundle or
     * left from an earlier attach, instead of rebuilding it.
     */
    override fun onAttach(view: TaxExemptionView) {
        super.onAttach(view)
        if (!stateSubject.hasValue()) {
            val title: String
            // With editing on, the subtitle depends on single or joint; with editing off, one
            // view-only subtitle serves both.
            val subtitle = when {
                tfnProperties.isEditEnabled -> {
                    when {
                        tfnProperties.isSingle -> view.getResourceString(R.string.tfn_subtitle_edit_single)
                        else -> view.getResourceString(R.string.tfn_subtitle_edit_joint)
                    }
                }
                else -> view.getResourceString(R.string.tfn_subtitle_view)
            }
            val exemptionBtnText: String
            val providedTfnMessage: String
            val taxExemptionMessage: String

            when {
                tfnProperties.isSingle -> {
                    title = view.getResourceString(R.string.tfn_title_single)
                    exemptionBtnText = view.getResourceString(R.string.tfn_exemption_button_single)
                    providedTfnMessage = view.getResourceString(R.string.tfn_provided_message_single)
                    taxExemptionMessage = view.getResourceString(R.string.tfn_tax_exemption_message_single)
                    // This text goes straight to the view and is not kept in UiState, so an attach
                    // that finds an existing state does not send it again.
                    view.showErrorText(view.getResourceString(R.string.tfn_error_text_single))
                }
                else -> {
                    title = view.getResourceString(R.string.tfn_title_joint)
                    exemptionBtnText = view.getResourceString(R.string.tfn_exemption_button_joint)
                    providedTfnMessage = view.getResourceString(R.string.tfn_provided_message_joint)
                    taxExemptionMessage = view.getResourceString(R.string.tfn_tax_exemption_message_joint)
                    view.showErrorText(view.getResourceString(R.string.tfn_error_text_joint))
                }
            }
            // The arguments are positional, so their order must match the Landing constructor:
            // noDetailsBtnVisible, editTfnVisible, useExisingBtnVisible, then useProvidedSelected.
            stateSubject.onNext(
                UiState(
                    title = title,
                    viewMode = ViewMode.Landing(
                        subtitle,
                        exemptionBtnText,
                        providedTfnMessage,
                        tfnProperties.isNoTfnDetailsEnabled,
                        tfnProperties.isEditEnabled,
                        tfnProperties.isUseExistingDetailsEnabled,
                        tfnProperties.useProvidedSelected,
                        taxExemptionMessage
                    )
                )
            )
        }
        // The BehaviorSubject replays its latest value to this new subscriber, so the view is
        // drawn at once.
        subscribeToState()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // From Android 13 the typed getSerializable overload is used; on earlier versions the
            // result is cast, and a value of the wrong type gives null.
            val savedUiState = if (isAtLeastAndroid13()) {
                it.getSerializable("data_input", UiState::class.java)
            } else {
                it.getSerializable("data_input") as? UiState
            }
            // A missing or unreadable entry leaves the current state as it is.
            savedUiState?.let { uiState ->
                stateSubject.onNext(uiState)
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores null if no state was ever emitted, and restoreInstanceState then skips it.
        outState.putSerializable("data_input", stateSubject.value)
    }
}
