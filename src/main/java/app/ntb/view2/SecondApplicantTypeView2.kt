/*
 * The view contract for the second applicant type choice, rendered from a single CustomerType and
 * also taking OverlayActions.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.CustomerTypePresenter
import au.com.valrevan.mvp.MvpView

interface SecondApplicantTypeView2 : OverlayActions, MvpView, ApplicationFlowView {

	data class UiState(
		val secondApplicantTypeSelectStatus: CustomerTypePresenter.CustomerType
	)

	fun renderState(uiState: UiState)
}
