/*
 * Declares what a product step's view must support: showing progress and rendering one immutable
 * UiState. That state carries the product text, feature and disclaimer lists, Google Pay support,
 * the error state, and the next button's label and whether it is enabled.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.BaseStepPresenter
import au.com.valrevan.mvp.MvpView

interface ProductView : OverlayActions, MvpView, ApplicationFlowView {
    fun showProgress()

    fun showUiState(uiState: UiState)

    data class UiState(
        val productId: String,
        val getStartDescription: String,
        val productName: String,
        val productDescription: String,
        val productFeatures: List<String>,
        val disclaimers: List<String>,
        val isGooglePaySupported: Boolean,
        val showProductDisclaimers: Boolean,
        val errorState: BaseStepPresenter.ErrorState,
        val isProgressBarVisible: Boolean,
        val nextButtonName: String,
        val enableNextButton: Boolean
    )
}
