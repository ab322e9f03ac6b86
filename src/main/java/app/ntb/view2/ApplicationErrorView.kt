/*
 * The view contract whose single render call carries only a TfnErrorState.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.TfnErrorState
import au.com.valrevan.mvp.MvpView

interface ApplicationErrorView : MvpView, ApplicationFlowView {

	data class UiState(
		val errorState: TfnErrorState
	)

	fun renderState(uiState: UiState)
}
