/*
 * Declares the existing-customer details screen: the presenter pushes a full UiState snapshot
 * through renderUiState, and the view also takes on overlay, MVP and application-flow duties.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.PersonalDetailsPresenter3
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.mvp.MvpView

interface ExistingCustomerView : OverlayActions, MvpView , ApplicationFlowView{

    /**
     * The five field items are nullable, while errorState and the flags are always present.
     */
    data class UiState(
        val firstName: StringEditItem?,
        val lastName: StringEditItem?,
        val mobileNumber: StringEditItem?,
        val email: StringEditItem?,
        val birthDate: StringEditItem?,
        val prepopulateNames: Boolean,
        val errorState: PersonalDetailsPresenter3.PersonalDetailsErrorState,
        val isCheckingEmail: Boolean,
        val isProgressBarVisible: Boolean,
        val enableNextButton: Boolean,
        val showHelpDialog: Boolean,
        val btnCta: String
    )

    fun renderUiState(uiState: UiState)
}
