/*
 * Holds the screen state for entering a TFN as one Compose state value, and every change copies
 * the current state and replaces it. On creation it loads the current step's header and any stored
 * TFN. Typed input is reduced to digits and validated after a one-second pause. When Next is
 * pressed it writes the TFN through updateTfnDetails and then fetches the step history. Loading
 * and error flags are changed around each coroutine, so an error set in catch stays visible after
 * finally hides the progress bar.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.zalneVel.ZalneVelUiState
import app.ntb.flow.FlowController
import ntb.flow.NtbFlowContract as NtbResourceProvider
import app.resourceids3.ValueTable
import app.util3.ResourceProvider
import app.util3.RxViewModel
import app.util3.TfnValidator
import au.com.valrevan.repository.ntb.model.NtbApplication
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class ZalneVelViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val applicationResourceProvider: NtbResourceProvider,
    private val stringProvider: ResourceProvider
) : RxViewModel() {

    /**
     * Compose observes this value, so each setState causes one recomposition with the whole new
     * state.
     */
    private val uiState = mutableStateOf(ZalneVelUiState())
    /**
     * Pending debounced validation, cancelled on each distinct edit so only the latest text is
     * checked.
     */
    private var tfnJob: Job? = null

    val state: ZalneVelUiState
        get() = uiState.value

    init {
        loadPage()
    }

    private fun setState(state: ZalneVelUiState) {
        uiState.value = state
    }

    private fun showLoading() {
        setState(state.copy(showProgressbar = true))
    }

    private fun hideLoading() {
        setState(state.copy(showProgressbar = false))
    }

    private fun showDataPatchError() {
        setState(
            state.copy(
                errorStatus = ZalneVelUiState.ErrorStatus.DATA_PATCH_ERROR,
                screenName = "unexpected_error"
            )
        )
    }

    private fun showPageLoadingError() {
        setState(
            state.copy(
                errorStatus = ZalneVelUiState.ErrorStatus.PAGE_LOADING_ERROR,
                screenName = "unexpected_error"
            )
        )
    }

    fun clearError() {
        setState(state.copy(errorStatus = ZalneVelUiState.ErrorStatus.NO_ERROR))
    }

    private fun validateTfn(tfn: String) {
        val cannotBeDigit = tfn.any { !it.isDigit() }
        // Checks run in order and the first match wins: "12a" gives the non-numeric error,
        // "1234567" the length error, and only eight or nine digits reach the checksum. Because
        // the test is == false, only an explicit false result gives the invalid error.
        val error = when {
            cannotBeDigit -> stringProvider.getResourceString(ValueTable.tfnErrorNotNumeric)
            tfn.length < 8 || tfn.length > 9 -> stringProvider.getResourceString(ValueTable.tfnErrorLength)
            TfnValidator.isValidTfn(tfn) == false -> stringProvider.getResourceString(ValueTable.tfnErrorInvalid)
            else -> null
        }
        // Reads the stored field, not the argument, so callers must set state.tfn before calling.
        val isButtonEnabled = error == null && !state.tfn.isNullOrBlank()
        setState(state.copy(errorMessage = error, buttonEnabled = isButtonEnabled))
    }

    private fun copyDetailsWithTfn(details: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
        // Stores the entered TFN, clears the second field and resets the three flags
        return details.copy(state.tfn, null, false, false, false)
    }

    fun loadPage() {
        viewModelScope.launch {
            try {
                clearError()
                showLoading()
                val step = ntbApplicationFlowNavigator.getCurrentStepSync()
                // Header and TFN are fetched concurrently inside coroutineScope, so a failure in
                // either cancels the other and reaches the catch below. A missing header becomes
                // null and a missing TFN becomes "".
                val (header, tfn) = coroutineScope {
                    val stepHeaderDeferred = async {
                        applicationResourceProvider.getHeader(step).await().orNull()
                    }
                    val tfnDetailsDeferred = async {
                        applicationResourceProvider.getTfnDetails(step).await().tfn.orEmpty()
                    }
                    stepHeaderDeferred.await() to tfnDetailsDeferred.await()
                }
                val stepTitle = applicationResourceProvider.getStepTitle(step, null)

                // Built fresh rather than copied, so earlier fields such as errorMessage and
                // buttonEnabled fall back to the class defaults.
                val newState = ZalneVelUiState(
                    tfn = tfn,
                    title = header?.header,
                    description = header?.description,
                    primaryButtonText = header?.buttonText,
                    tfnEditorHint = stringProvider.getResourceString(ValueTable.tfnHint),
                    titleHint = stringProvider.getResourceString(ValueTable.tfnSubtitle),
                    screenName = stepTitle
                )
                setState(newState)
                // A blank stored TFN is not validated, so an empty form opens without an error
                // message. A stored value is checked at once, with no debounce.
                if (!tfn.isBlank()) {
                    validateTfn(tfn)
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                showPageLoadingError()
            } finally {
                // Runs after the catch as well, so the progress bar is hidden on success and on
                // failure.
                hideLoading()
            }
        }
    }

    fun onClickNext() {
        // Taps are ignored while the button is disabled, which includes the debounce window
        // started by onTfnChange.
        if (state.buttonEnabled) {
            viewModelScope.launch {
                try {
                    showLoading()
                    clearError()
                    applicationResourceProvider.updateTfnDetails(
                        ntbApplicationFlowNavigator.getCurrentStepSync(),
                        ::copyDetailsWithTfn
                    ).await()
                    // Runs only after the update succeeds. A failure in either call shows the data
                    // patch error.
                    ntbApplicationFlowNavigator.getStepHistory().await()
                } catch (throwable: Throwable) {
                    Timber.e(throwable)
                    showDataPatchError()
                } finally {
                    hideLoading()
                }
            }
        }
    }

    fun onTfnChange(tfn: String) {
        // Keeps only digits, so "123 456-782" becomes "123456782".
        val tfnFiltered = buildString {
            tfn.onEach { char ->
                if (char.isDigit()) {
                    append(char)
                }
            }
        }
        val currentTfn = state.tfn.orEmpty()
        // Prevent changes if the same digits are present
        if (tfnFiltered != currentTfn) {
            tfnJob?.cancel()
            setState(state.copy(tfn = tfnFiltered, buttonEnabled = false))
            // Validates only after 1000 ms without a new distinct edit, so nine quick keystrokes
            // give one validation.
            tfnJob = viewModelScope.launch {
                delay(1000)
                validateTfn(tfnFiltered)
            }
        }
    }
}
