/*
 * Declares a screen contract rendered from whole UiState snapshots; jointSelected is nullable, so
 * no choice may be set yet.
 */
package app.ntb.view

import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.mvp.MvpView

interface JointSelectionView : MvpView, ApplicationFlowView {
    fun renderState(uiState: UiState)

    data class UiState(
        val jointSelected: Boolean?,
        val showProgress: Boolean,
        val showLoadingError: Boolean,
        val hideJointWarning: Boolean
    )
}
