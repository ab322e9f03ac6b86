package app.ntb.view2

import app.ntb.presenter.BasePersonalDetailsPresenter
import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.mvp.MvpView

/**
 * Exposes the interface for the screen to select if the second applicant has existing accounts
 */
interface SecondApplicantTypeView : MvpView, ApplicationFlowView, OverlayActions {

    /**
     * Data class to represent UI state
     *
     * @param secondApplicantTypeSelectStatus Indicates whether the primary applicant has indicated the second applicant has an existing account
     */
    data class UiState(
        val secondApplicantTypeSelectStatus: BasePersonalDetailsPresenter.ExistingAccountsOption
    )

    /**
     * Update the view based on the UI state
     */
    fun renderState(
        uiState: UiState
    )
}
