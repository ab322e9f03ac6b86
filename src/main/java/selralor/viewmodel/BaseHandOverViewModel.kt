/*
 * Drives a hand-over overlay screen from a flow controller's current step and an overlay lookup,
 * holding the UI state in a Compose mutable state. loadPage must complete first, because it fills
 * the lateinit overlayDetails that both button handlers read. Touching that field before it is set
 * throws. Each coroutine shows loading and clears the error. On any Throwable it logs the error
 * and sets an error status, and its finally block turns the progress bar off. Every state change
 * goes through setState, which applies a copy transform to the current value.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.zalneVel.HandOverUiState
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import Dw.b
import Dw.c
import kotlinx.coroutines.launch
import app.core.ApiException2
import v6.AnalyticsHelper
import Xx.a_2

abstract class BaseHandOverViewModel(
    private val flowNavigator: FlowController,
    private val applicationResourceProvider: ApplicationResourceProvider
) : RxViewModel() {

    /**
     * Only the message is given, so every other field starts at the HandOverUiState defaults until
     * loadPage replaces the whole state.
     */
    private val state = mutableStateOf(
        HandOverUiState(
            message = ""
        )
    )
    /**
     * Written only by loadPage and read by both button handlers, so a click before a successful
     * load has no details to act on.
     */
    private lateinit var overlayDetails: ApplicationResourceProvider.OverlayDetails


    private fun showLoading() = setState {
        copy(showProgressbar = true)
    }

    private fun hideLoading() = setState {
        copy(showProgressbar = false)
    }

    /**
     * Reads the current value, applies the transform and writes the result back, so each helper
     * changes only the fields its copy names.
     */
    private fun setState(block: HandOverUiState.() -> HandOverUiState) {
        state.value = state.value.block()
    }

    private fun showActionError() = setState {
        copy(errorStatus = HandOverUiState.HandOverErrorStatus.ACTION_ERROR)
    }

    private fun showPageLoadingError() = setState {
        copy(errorStatus = HandOverUiState.HandOverErrorStatus.PAGE_LOADING_ERROR)
    }

    fun getState(): HandOverUiState = state.value
    /**
     * The result becomes screenName in the loaded state; subclasses can override it to report a
     * different name.
     */
    open fun getOverlayAnimation(): String = "${AnalyticsHelper.namePrefix(true)}joint_overlay_animation"

    fun clearError() {
        setState {
            copy(errorStatus = HandOverUiState.HandOverErrorStatus.NO_ERROR)
        }
    }

    fun loadPage(
        overlayType: ApplicationResourceProvider.OverlayType,
        details: ApplicationResourceProvider.OverlayDetails? = null
    ) {
        viewModelScope.launch {
            try {
                // Clearing first means a retry after a failed load starts from NO_ERROR rather
                // than showing the old error under the spinner.
                clearError()
                showLoading()
                // The step shown (getCurrentStep, the navigator's step back, would leave it).
                val step = flowNavigator.getCurrentStepSync()
                // Without given details, wait for the overlay lookup of the current step
                overlayDetails = details
                    ?: applicationResourceProvider.getOverlayDetails(step, overlayType).c().orNull()
                    ?: throw ApiException2("Cannot find overlay($overlayType) for step:$step")
                // Builds a fresh state instead of copying, so nothing from the previous state
                // survives; buttonEnabled is forced true and the error is reset.
                setState {
                    HandOverUiState(
                        message = overlayDetails.overlayMessage,
                        isOverlay = true,
                        showRightIcon = overlayDetails.showRightIcon,
                        lottieRes = overlayDetails.overlayLottieImageFile,
                        messageKeys = overlayDetails.overlayMessageKeys,
                        primaryButtonText = overlayDetails.overlayBtnPrimaryText,
                        secondaryButtonText = overlayDetails.overlayBtnSecondaryText,
                        buttonEnabled = true,
                        showProgressbar = false,
                        screenName = getOverlayAnimation(),
                        errorStatus = HandOverUiState.HandOverErrorStatus.NO_ERROR
                    )
                }
            } catch (t: Throwable) {
                a_2.a.e(t)
                // Catches the ApiException2 thrown when neither the caller's details nor the
                // lookup give a value, as well as any other failure during the load.
                showPageLoadingError()
            } finally {
                // Also runs after success, where it sets showProgressbar to false again.
                hideLoading()
            }
        }
    }

    fun onClickPrimaryButton(onSuccess: (() -> Unit)?) {
        // When buttons are disabled this returns before launching, so no loading state or action
        // starts.
        if (!getState().buttonEnabled) return
        viewModelScope.launch {
            try {
                showLoading()
                clearError()
                // Wait for the action's Completable to finish
                overlayDetails.overlayPrimaryAction?.let { action -> action.invoke().b() }
                // Runs only if the primary action did not throw, or straight away when no primary
                // action is set.
                onSuccess?.invoke()
            } catch (t: Throwable) {
                a_2.a.e(t)
                // ACTION_ERROR keeps a failed button action apart from PAGE_LOADING_ERROR, which
                // comes from loadPage.
                showActionError()
            } finally {
                hideLoading()
            }
        }
    }

    fun onClickSecondaryButton(onSuccess: (() -> Unit)?) {
        // Same guard as the primary button: disabled buttons launch nothing.
        if (!getState().buttonEnabled) return
        viewModelScope.launch {
            try {
                showLoading()
                clearError()
                // Wait for the action's Completable to finish
                overlayDetails.overlaySecondaryAction?.let { action -> action.invoke().b() }
                // Runs only if the secondary action did not throw, or straight away when it is
                // absent.
                onSuccess?.invoke()
            } catch (t: Throwable) {
                a_2.a.e(t)
                showActionError()
            } finally {
                hideLoading()
            }
        }
    }
}
