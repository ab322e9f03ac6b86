/*
 * Abstract presenter for JointAccountSelectionView, declaring selection, back and refresh
 * callbacks for subclasses.
 */
package app.ntb.presenter

import app.ntb.view2.JointAccountSelectionView
import au.com.valrevan.mvp.Presenter

abstract class ApplicationListPresenter : Presenter<JointAccountSelectionView>() {

    abstract fun onApplicationSelected(id: Int)

    abstract fun onBackClicked()

    abstract fun onRefresh()
}
