/*
 * Requires presenters of an MfaView to handle URL loading, URL opening, retries and back presses.
 */
package app.giftcard

import au.com.valrevan.mvp.Presenter

import app.marketplace.view.MfaView

abstract class BaseCategoryPresenter : Presenter<MfaView>() {
    abstract fun loadUrl(url: String)
    abstract fun onRetry()
    abstract fun openUrl(url: String)
    abstract fun onBackPressed()
}
