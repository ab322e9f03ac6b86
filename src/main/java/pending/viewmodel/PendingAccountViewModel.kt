package pending.viewmodel

import accounts2.AccountApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.core.FeatureFlags
import app.di.AppComponentFactory
import app.inject.pending.PendingStatusType
import app.util3.ResourceProvider
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationApplicant
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import pendingaccount.PendingAccountEvent
import pendingaccount.PendingAccountState
import pendingaccount.PendingApplicant
import pendingaccount.PendingErrorType

/**
 * The pending account application that the dashboard opens (under "pending_application" in the
 * saved state): its product, its status and each applicant's part in it, and its cancellation.
 * Without an application the screen gets the generic error, which closes it.
 */
class PendingAccountViewModel(
    handle: SavedStateHandle,
    private val accountApi: AccountApi,
    dashboardModel: DashboardModel,
    featureFlags: FeatureFlags,
    appComponentFactory: AppComponentFactory,
    resourceProvider: ResourceProvider,
) : ViewModel() {

    private val application: AccountApplication? = handle["pending_application"]

    var state by mutableStateOf(
        application?.let(::stateOf)
            ?: PendingAccountState(event = PendingAccountEvent.ShowSnackbar(PendingErrorType.GENERIC_ERROR))
    )
        private set

    /** Shows (true) or hides (false) the question whether to cancel the application. */
    fun setProgressVisible(visible: Boolean) {
        state = state.copy(showBottomSheet = visible)
    }

    /**
     * Cancels the application behind the progress bar; a cancelled application ends the screen
     * (CancelApplicationEvent, which off-boards a customer the dashboard found with no accounts), a
     * failed one shows the pending error.
     */
    fun cancelApplication() {
        val id = application?.id ?: return
        state = state.copy(showBottomSheet = false, showProgressBar = true)
        viewModelScope.launch {
            state = try {
                accountApi.cancelPendingApplication(id).await()
                state.copy(showProgressBar = false, event = PendingAccountEvent.CancelApplicationEvent(forceOffBoard = true))
            } catch (e: Throwable) {
                Logger.e(e)
                state.copy(showProgressBar = false, event = PendingAccountEvent.ShowSnackbar(PendingErrorType.PENDING_ERROR))
            }
        }
    }

    /** The screen leaves for the launch screen: nothing is in progress any more. */
    fun goBack() {
        state = state.copy(showProgressBar = false, showBottomSheet = false)
    }

    /** The event was handled. */
    fun clearError() {
        state = state.copy(event = null)
    }

    private fun stateOf(application: AccountApplication): PendingAccountState {
        val primary = application.primaryApplicant
        return PendingAccountState(
            title = application.productName.orEmpty(),
            pendingStatusDetails = application.pendingStatusDetails.orEmpty(),
            isPrimaryApplicant = application.isPrimaryApplicant,
            statusLabel = application.expiryDate,
            primaryApplicant = primary?.let {
                applicantOf(
                    it, true, when {
                        it.isPendingEV -> PendingStatusType.PRIMARY_PENDING_EV
                        application.isPendingApproval() -> PendingStatusType.PRIMARY_PENDING_APPROVAL
                        else -> PendingStatusType.APPLICATION_PENDING_PROCESSING
                    }
                )
            },
            jointApplicants = application.jointApplicants.orEmpty().map {
                applicantOf(it, false, if (it.isPendingEV) PendingStatusType.JOINT_PENDING_EV else PendingStatusType.JOINT_PENDING_APPROVAL)
            },
            // Only the primary applicant can cancel the application.
            showCancelButton = application.isPrimaryApplicant,
            tdDeposit = application.tdAccountDetails?.amount,
            tdTerm = application.tdAccountDetails?.term,
            tdFrequency = application.tdAccountDetails?.interestFrequency,
            tdOption = application.tdAccountDetails?.interestReinvestmentOption,
            screenName = ScreenName.PENDING_DETAILS.label,
        )
    }

    private fun applicantOf(applicant: ApplicationApplicant, isPrimary: Boolean, status: PendingStatusType) =
        PendingApplicant(
            fullName = applicant.fullName ?: applicant.applicantFullName,
            firstName = applicant.firstName,
            email = applicant.emailAddress,
            isPrimaryApplicant = isPrimary,
            status = status,
        )
}
