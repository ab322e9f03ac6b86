/*
 * Declares the actions a presenter for a joint-selection view must handle: next, joint toggle,
 * clearing and retry.
 */
package app.ntb.presenter

import app.ntb.view.JointSelectionView
import au.com.valrevan.mvp.Presenter

abstract class TaxResidencyPresenter : Presenter<JointSelectionView>() {
    abstract fun onNextClicked()
    abstract fun onJointSelectionChanged(jointSelected: Boolean)
    abstract fun onSelectionCleared()
    abstract fun onRetry()
}
