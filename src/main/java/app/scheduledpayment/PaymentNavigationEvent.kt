package app.scheduledpayment

import android.content.Intent

/**
 * Events that will trigger navigation from this view model.
 */
sealed class PaymentNavigationEvent {

    /**
     * Action to start a new payment activity.
     */
    data class StartPaymentActivity(val intent: Intent) : PaymentNavigationEvent()

}
