/*
 * Declares the contract for an identity verification screen: separate calls show loading or error,
 * and renderIdentityState redraws everything from one immutable UiState snapshot, so the presenter
 * builds a new UiState for each change instead of calling per-field setters.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.IdentityVerificationPresenter.IdentityErrorState
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.mvp.MvpView

interface OpenAccountIdentityView : MvpView, ApplicationFlowView {
    fun showIdentityLoading()
    fun showIdentityError()
    fun renderIdentityState(uiState: UiState)

    /**
     * Nullable StringEditItem fields can be absent, so the view must handle null for each ID
     * field; stepResources is also nullable.
     */
    data class UiState(
        val hasApplicantAustralianId: Boolean,
        val showIdOptionsSection: Boolean,
        val showVerifyIdFields: Boolean,
        val showVerifyOffline: Boolean,
        val isApplicantUnder15YearsOld: Boolean,
        val isPrecommencementFlow: Boolean,
        val isBsaPrimaryApplicant: Boolean,
        val isDriverLicenceSelected: Boolean,
        val isPassportSelected: Boolean,
        val driverLicenceNumber: StringEditItem?,
        val driverLicenceCardNumber: StringEditItem?,
        val stateOfIssue: StringEditItem?,
        val passportNumber: StringEditItem?,
        val errorState: IdentityErrorState,
        val email: String,
        val isVerifyingWithIds: Boolean,
        val isProgressBarVisible: Boolean,
        val stepResources: StepResources?,
        val enableNextButton: Boolean,
    )

}
