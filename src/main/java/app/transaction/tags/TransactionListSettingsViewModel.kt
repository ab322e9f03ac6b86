/*
 * Backs the transaction list settings screen: it reads navigation arguments from saved state,
 * exposes screen state and a one-shot submit event as StateFlows, and saves settings through the
 * user service. Toggling a switch updates state and enables the Apply buttons. Apply saves an
 * Override for this account's resourceId, while Apply All saves Default settings. A successful
 * save puts a SettingsSubmitted event in events, which the screen clears with clearEvent; a failed
 * save re-enables the buttons.
 */
package app.transaction.tags

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.logging.Logger2
import app.rx.awaitEither
import app.rx.fetchOrElse
import app.transaction.events.TxnListSettingsAnalytics
import app.transactions.settings.TransactionListSettingsNavArgs
import app.util3.RxViewModel
import app.util3.requireSavedState
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class TransactionListSettingsViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val userRepository: UserService2,
): RxViewModel() {
    /**
     * Keyed lookup of the nav args that drive credit card handling, the apply-all option and the
     * resource id.
     */
    private val navArgs = savedState.requireSavedState<TransactionListSettingsNavArgs>("transactionListSettingsNavArgs")

    private val mutableState =
        MutableStateFlow(
            TransactionListSettingsUiState(
                balanceInfoIconVisible = navArgs.hasCreditCard,
                balanceToggleEnabled = !navArgs.isCreditCard,
            )
        )
    val state: StateFlow<TransactionListSettingsUiState> = mutableState.asStateFlow()

    /**
     * Keeps the latest event until clearEvent sets it back to null, so a collector that
     * resubscribes sees an unconsumed event again.
     */
    private val mutableEvents = MutableStateFlow<TransactionListEvent?>(null)
    val events: StateFlow<TransactionListEvent?> = mutableEvents.asStateFlow()

    /**
     * Built on first use from the nav args' product combos.
     */
    private val analyticsHelper by lazy {
        TxnListSettingsAnalytics(analytics, navArgs.productCombos)
    }

    /**
     * Apply All is re-enabled only when the nav args allow it.
     */
    private fun resetStateAfterError() {
        mutableState.update {
            it.copy(
                isApplyLoading = false,
                isApplyEnabled = true,
                isApplyAllLoading = false,
                isApplyAllEnabled = navArgs.canApplyAll
            )
        }
    }

    private suspend fun submitDefaultSettings() {
        // Credit card accounts send a null rolling balance in the default settings; Override
        // always sends the current flag.
        val rollingBalanceOn = if (navArgs.isCreditCard) null else mutableState.value.isBalanceOn
        submitTransactionListSettings(
            TransactionListSettings.Default(
                mutableState.value.isAdditionalDetailsOff,
                rollingBalanceOn
            )
        )
    }

    private suspend fun submitOverrideSettings() {
        submitTransactionListSettings(
            TransactionListSettings.Override(
                navArgs.resourceId,
                mutableState.value.isAdditionalDetailsOff,
                mutableState.value.isBalanceOn
            )
        )
    }

    private suspend fun submitTransactionListSettings(settings: TransactionListSettings) {
        userRepository.saveTransactionListSettings(settings).awaitEither()
            .onLeft { error ->
                Logger2.d("submitTransactionListSettings error: $error")
                // Only failure resets the loading flags; on success they are left as they are and
                // the event is emitted.
                resetStateAfterError()
            }
            .onRight { mutableEvents.update { TransactionListEvent.SettingsSubmitted(settings) } }
    }

    private fun defaultTransactionListSettings(): TransactionListSettings =
        TransactionListSettings.Default()

    private suspend fun loadTransactionListSettings() {
        // Once a toggle has enabled Apply, loading is skipped so fetched values cannot overwrite
        // the user's edits.
        if (mutableState.value.isApplyEnabled) return

        mutableState.update {
            it.copy(isApplyLoading = true, isApplyEnabled = false, isApplyAllLoading = false, isApplyAllEnabled = false)
        }

        val settings = try {
            // When the fetch yields nothing, a fallback of Default settings is supplied; a thrown
            // error also falls back to Default below.
            userRepository.getTransactionListSettings(navArgs.resourceId).fetchOrElse {
                defaultTransactionListSettings()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops when viewModelScope is
            // cancelled.
            if (e is CancellationException) throw e
            Logger2.d("loadTransactionListSettings error: $e")
            TransactionListSettings.Default()
        }

        // A null rolling balance counts as off, and credit cards are always off, e.g. a saved
        // value of null gives false.
        val rollingBalanceOn = if (navArgs.isCreditCard) false else settings.rollingBalance == true
        mutableState.update {
            // Stored compact=true shows additional details off, and all buttons end disabled until
            // a toggle changes.
            it.copy(
                isAdditionalDetailsOn = !settings.compact,
                isBalanceOn = rollingBalanceOn,
                isApplyLoading = false,
                isApplyEnabled = false,
                isApplyAllLoading = false,
                isApplyAllEnabled = false
            )
        }
    }

    fun onCompactChanged(checked: Boolean) {
        analyticsHelper.onAdditionalDetailsToggled(checked)
        mutableState.update {
            // Any toggle makes Apply available, and Apply All only when canApplyAll is set.
            it.copy(isAdditionalDetailsOn = checked, isApplyEnabled = true, isApplyAllEnabled = navArgs.canApplyAll)
        }
    }

    fun onApplyAllClick() {
        viewModelScope.launch {
            // A tap is ignored while isApplyInProgress reports a save still running, which avoids
            // double submits.
            if (mutableState.value.isApplyInProgress) return@launch

            analyticsHelper.onApplyToAllAccounts()
            mutableState.update {
                it.copy(isApplyLoading = false, isApplyEnabled = false, isApplyAllLoading = true, isApplyAllEnabled = true)
            }
            submitDefaultSettings()
        }
    }

    fun onApplyClick() {
        viewModelScope.launch {
            if (mutableState.value.isApplyInProgress) return@launch

            analyticsHelper.onApply()
            mutableState.update {
                it.copy(isApplyLoading = true, isApplyEnabled = true, isApplyAllLoading = false, isApplyAllEnabled = false)
            }
            submitOverrideSettings()
        }
    }

    fun onRollingBalanceChanged(checked: Boolean) {
        // Credit card accounts ignore balance toggles, matching the toggle starting disabled for
        // them.
        if (!navArgs.isCreditCard) {
            analyticsHelper.onBalanceToggled(checked)
            mutableState.update { it.copy(isBalanceOn = checked, isApplyEnabled = true, isApplyAllEnabled = navArgs.canApplyAll) }
        }
    }

    fun clearEvent() = mutableEvents.update { null }

    fun onLoadTransactionListSettings() {
        viewModelScope.launch {
            loadTransactionListSettings()
        }
    }
}
