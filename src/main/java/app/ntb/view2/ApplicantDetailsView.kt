/*
 * The view contract for the applicant details step. A whole UiState snapshot goes through
 * renderState, while separate calls handle moving to the next step, showing or dismissing the
 * alert, showing a mobile number and opening an overlay.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.ApplicantDetailsPresenter
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.NtbUiAddress
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.mvp.MvpView

interface ApplicantDetailsView : MvpView, ApplicationFlowView {

	/**
	 * The name, other-name, birth date and mobile items are nullable and may be absent. Both
	 * addresses and every flag are always present.
	 */
	data class UiState(
		val firstName: StringEditItem?,
		val middleName: StringEditItem?,
		val lastName: StringEditItem?,
		val alertTitle: String?,
		val alertDescription: String?,
		val enableEditNamesAndDob: Boolean,
		val noOtherName: Boolean,
		val otherFirstName: StringEditItem?,
		val otherMiddleName: StringEditItem?,
		val otherLastName: StringEditItem?,
		val birthDate: StringEditItem?,
		val mobileNumber: StringEditItem?,
		val residentialAddress: NtbUiAddress,
		val postalAddress: NtbUiAddress,
		val isPostalAddressSameAsResidential: Boolean,
		val errorState: ApplicantDetailsPresenter.ErrorState,
		val isProgressBarVisible: Boolean,
		val enableNextButton: Boolean
	)

	/**
	 * Receives the whole form in one call rather than field-by-field changes.
	 */
	fun renderState(uiState: UiState)

	fun showNextStep()

	fun showAlert()

	fun dismissAlert()

	fun showMobileNumber(mobile: String)

	fun showOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails)
}
