/*
 * Declares what the dashboard screen must offer its caller: visibility switches for the transfer,
 * internal-transfer and marketplace FABs and for scheduled payments and payment agreements, click
 * handlers, an error display and close.
 */
package app.dashboard5

import android.view.View
import au.com.valrevan.mvp.MvpView

interface DashboardView : MvpView {
    fun setCanTransferFundsFab(isVisible: Boolean)
    fun setCanInternalTransferFab(isVisible: Boolean)
    fun isBarShown(): Boolean
    fun setFabsVisibility(
        showExternalPay: Boolean,
        showInternalPay: Boolean,
        showMarketplace: Boolean
    )
    fun setMarketplaceFab(isVisible: Boolean)
    fun setScheduledPaymentsVisibility(isVisible: Boolean)
    fun setPaymentAgreementsVisibility(isVisible: Boolean)
    fun setPaymentAgreementsCount(count: Int?)
    /**
     * These click handlers take an optional View that defaults to null, so they can be invoked
     * without one.
     */
    fun onClickScheduledPayments(view: View? = null)
    fun onClickPaymentAgreements(view: View? = null)
    fun onPayeesAndBillersClicked(view: View? = null)
    fun reportClickTransferFunds(view: View? = null)
    fun reportClickInternalTransfer(view: View? = null)
    fun reportClickMarketplace(view: View? = null)
    /**
     * Sets all six visibilities and the agreements count in one call; the count may be null.
     */
    fun updateFabVisibilities(
        showExternalPay: Boolean,
        showInternalPay: Boolean,
        showMarketplace: Boolean,
        showPayeesAndBillers: Boolean,
        showScheduledPayments: Boolean,
        showPaymentAgreements: Boolean,
        paymentAgreementsCount: Int?
    )
    fun showErrorMessage(error: Int)
    fun close()
}
