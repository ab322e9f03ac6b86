package app.directdebit2

import Dw.c
import logging.Logger2
import analytics2.Analytics
import app.util3.RxViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.loan.DdPollingTimeoutException
import repayment.RepaymentPollingTimeoutEvent
import repayment2.RepaymentRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing Direct Debit polling progress state.
 * Coordinates polling operations and exposes progress state to the UI.
 */
class DdPollingProgressViewModel @Inject constructor(
    private val loanCombinedRepository: RepaymentRepository,
    private val analytics: Analytics
) : RxViewModel() {

    /**
     * Starts as Loading rather than Idle, so the first startPolling call gets past the duplicate
     * guard.
     */
    private val mutableState: MutableStateFlow<LoadResult> = MutableStateFlow(LoadResult.Loading)

    val state: StateFlow<LoadResult> = mutableState.asStateFlow()

    /**
     * Starts polling for payment updates if not already started.
     */
    fun startPolling(
        resourceIds: List<String>,
        initialLastUpdates: Map<String, String>
    ) {
        // Check if already polling to prevent duplicate calls
        if (mutableState.value is LoadResult.Idle) {
            // Idle marks a poll in flight. Success, Error or Cancelled all let a later call start
            // polling again.
            Logger2.logger.debug("DDPollingProgressViewModel: Polling already started, ignoring duplicate request")
            return
        }

        // Check if resourceIds is empty
        if (resourceIds.isEmpty()) {
            Logger2.logger.warn("DDPollingProgressViewModel: No resource IDs provided for polling")
            // The in-flight check runs first, so an empty list sent during polling is ignored
            // rather than turned into Error.
            mutableState.value = LoadResult.Error(IllegalArgumentException("No resource IDs provided for polling"))
            return
        }

        executePolling(resourceIds, initialLastUpdates)
    }

    /**
     * Executes the polling operation by delegating to the repository.
     */
    private fun executePolling(resourceIds: List<String>, initialLastUpdates: Map<String, String>) {
        // Set before launching, so a second startPolling call made right away sees Idle and
        // returns.
        mutableState.value = LoadResult.Idle

        viewModelScope.launch {
            try {
                loanCombinedRepository.pollRepaymentUntilUpdatesMatch(
                    resourceIds,
                    initialLastUpdates
                ).c()
                Logger2.logger.debug("DDPollingProgressViewModel: Polling completed successfully")
                // Success
                mutableState.value = LoadResult.Success
            } catch (e: CancellationException) {
                // This catch must stay ahead of the Throwable catch; otherwise cancelling
                // viewModelScope would set Error.
                Logger2.logger.log(e, "DDPollingProgressViewModel: Polling was cancelled")

                // Rethrow so the coroutine is still cancelled
                throw e
            } catch (error: Throwable) {
                Logger2.logger.log(error, "DDPollingProgressViewModel: Polling failed")
                when (error) {
                    is DdPollingTimeoutException -> {
                        // Send timeout analytics event specifically for polling timeout
                        Logger2.logger.debug("DDPollingProgressViewModel: Polling timeout, sending analytics")
                        // Only a timeout sends this event, and it ends as Cancelled, not Error.
                        analytics.trackEvent(RepaymentPollingTimeoutEvent())
                        mutableState.value = LoadResult.Cancelled
                    }

                    else -> {
                        // Any other failure keeps its Throwable in the Error state for the UI.
                        mutableState.value = LoadResult.Error(error)
                        Logger2.logger.error(error)
                    }
                }
            }
        }
    }
}
