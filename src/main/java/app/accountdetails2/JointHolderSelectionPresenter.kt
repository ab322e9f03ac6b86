/*
 * Declares a presenter for JointHolderView: picking a holder by mac, showing the pick, cancelling
 * and going back.
 */
package app.accountdetails2

import app.offers.ui.JointHolderView
import au.com.valrevan.mvp.Presenter

abstract class JointHolderSelectionPresenter : Presenter<JointHolderView>() {
    abstract fun showSelectedHolder()
    abstract fun onCancel()
    abstract fun onHolderSelected(mac: String)
    abstract fun onBackPressed()
}
