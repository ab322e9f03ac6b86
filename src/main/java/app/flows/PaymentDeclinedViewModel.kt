package app.flows

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.lifecycle.ViewModel
import app.auth.UserService2
import app.phone.PhoneInfoProvider
import app.useraccount.UserAccountManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment

/**
 * The payment-declined screen's view model, made by [FlowFactory]. A declined payment ends the
 * session (the payment flow steps from PAYMENT_DECLINED to RESET_USER), so the screen offers the
 * number to call; leaving it steps the flow on to RESET_USER.
 */
class PaymentDeclinedViewModel(
    private val userService: UserService2,
    private val userAccountManager: UserAccountManager,
    private val phoneInfoProvider: PhoneInfoProvider,
    private val environment: MBankingMacUserAccountEnvironment,
    private val analytics: Analytics,
) : ViewModel() {

    /** Business banking customers are sent to their own help line. */
    fun helpText(analyticsProduct: String?): String =
        if (environment.isMbo()) phoneInfoProvider.getBusinessBankingHelpText()
        else phoneInfoProvider.getPhoneNumber(analyticsProduct)

    fun phoneNumber(analyticsProduct: String?): String = phoneInfoProvider.getPhoneNumber(analyticsProduct)

    fun onCallUs() {
        analytics.trackEvent(AnalyticsEvent("payment_declined_call_us"))
    }

}
