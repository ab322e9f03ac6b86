package au.com.valrevan.banking.ntb.view

import au.com.valrevan.mfa.model.SubmitApplicationMfaRequestResult
import au.com.valrevan.mvp.MvpView
import app.ntb.flow.ApplicationFlowView
import stream.ResultStream

interface PendingApprovalView : MvpView, ApplicationFlowView {
    fun render(uiState: UiState)

    fun onRetry()

    /**
     * Every field except isExistingCustomer may be null, so render has to handle missing status,
     * error code and product details.
     */
    data class UiState(
        val status: ApprovalStatus?,
        val errorCode: String?,
        val productName: String?,
        val accountType: NtbStatusPendingApprovalView.AccountType?,
        val applicationExpiryDate: String?,
        val isExistingCustomer: Boolean
    )

    /**
     * Defines approval status
     */
    enum class ApprovalStatus {
        ERROR_LOADING,
        PENDING_APPROVAL,
        PENDING_EV,
        PENDING_ECDD,
        PENDING_GENERIC,
        PENDING_PEGA_AND_PROCEED,
        PENDING_PEGA_AND_EXIT
    }

    /**
     * Results of submitting the application for MFA arrive on this stream.
     */
    val submitRequest: ResultStream<SubmitApplicationMfaRequestResult>

    /**
     * Starts the MFA step for the given activity id and action.
     */
    fun navigateToMfa(activityId: String, mfaAction: String)

    /** Tells the view that the application has reached its finished step. */
    fun notifyApplicationFinished()

    /** Shows that moving on to the next step failed. */
    fun showNavigationError()
}
