package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.InvitePresenter
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.mvp.MvpView

/**
 * The joint applicant step: the second applicant's name, mobile and email, and whether they are
 * invited or complete the application together. The presenter sends the whole screen as one
 * UiState through renderUiState.
 */
interface JointApplicationView : OverlayActions, MvpView, ApplicationFlowView {

    fun renderUiState(uiState: UiState)

    data class UiState(
        val firstName: StringEditItem?,
        val lastName: StringEditItem?,
        val mobileNumber: StringEditItem?,
        val email: StringEditItem?,
        val checkingEmail: Boolean,
        val prepopulateNames: Boolean,
        val alwaysHideBottomButtons: Boolean,
        val wayToCompleteJointApplication: InvitePresenter.InviteType,
        val errorState: InvitePresenter.ErrorState,
        val progressBarVisible: Boolean,
        val bottomButtonText: String,
        val enableNextButton: Boolean
    )
}
