package app.creditcard.repayment2

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import payment.flow.PaymentNavigator

interface PaymentAlertsView : MvpView, PaymentNavigator {

    fun showProgressBar()

    fun showErrorDialog(titleRes: Int, messageRes: Int)

    fun showPaymentForm()

    fun showPaymentDisabled()

    /**
     * Unlike showErrorDialog, the message here is a nullable String rather than a resource Int,
     * despite the parameter name.
     */
    fun showAlertMessage(titleRes: Int, messageRes: String?)

    fun hideAlerts()

    fun showPaymentTypeRestricted(paymentTypePermission: PaymentTypePermission, payee: Payee?)
}
