/*
 * Abstract Presenter for AmountInputView that adds close, footer and back-press callbacks, which
 * subclasses must implement.
 */
package travel.currency

import amount.input.AmountInputView
import au.com.valrevan.mvp.Presenter

abstract class ExchangePresenter : Presenter<AmountInputView>() {

    abstract fun onCloseClicked()

    abstract fun onFooterClicked()

    abstract fun onBackPressed()
}
