/*
 * Navigation callbacks (back, close, toolbar buttons) that every OfferFlowView presenter must
 * implement, alongside ToolbarCallbacks.
 */
package app.accountdetails2

import app.inject.offers.ToolbarCallbacks
import app.offers.ui.OfferFlowView
import au.com.valrevan.mvp.Presenter

abstract class NavigablePresenter : Presenter<OfferFlowView>(), ToolbarCallbacks {

    abstract fun onBackPressed(disableBackButton: Boolean = false)
    abstract fun onBackClicked()
    abstract fun onClose()
    abstract fun onToolbarButton(btnId: Int)
}
