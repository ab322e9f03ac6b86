/*
 * Declares the account-opening step screen's contract: overlay actions, MVP and flow views, plus
 * one render call taking an immutable UiState snapshot.
 */
package app.ntb.view2

import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.mvp.MvpView

interface OpenAccountStepView : OverlayActions, MvpView, ApplicationFlowView {
    fun renderState(uiState: UiState)

    data class UiState(
        val isProgressBarVisible: Boolean,
        val enableNextButton: Boolean,
        val showLoadingError: Boolean,
        val openAccountImage: String?,
        val stepResources: StepResources?,
    )
}
