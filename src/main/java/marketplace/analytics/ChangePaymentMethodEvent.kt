/*
 * AnalyticsEvent for a payment-method change that records the useCash flag as a Boolean parameter
 * named "useCash".
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ChangePaymentMethodEvent(useCash: Boolean) :
    AnalyticsEvent("Marketplace - Purchase/redeem - Change payment method") {

    init {
        addParameter("useCash", useCash)
    }
}
