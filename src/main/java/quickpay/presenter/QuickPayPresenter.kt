/*
 * Defines the presenter contract for an OptionsView: a list of payment options plus selection by
 * index.
 */
package quickpay.presenter

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.quickpay.model.PaymentOption
import app.options.OptionsView

abstract class QuickPayPresenter : Presenter<OptionsView>() {
    abstract val paymentOptions: List<PaymentOption>
    abstract fun selectPaymentOption(optionIndex: Int)
}
