/*
 * Callback that hands a PaymentOptionsActivity to an implementer through bind.
 */
package app.payment3

import au.com.valrevan.quickpay.view.activity.PaymentOptionsActivity

interface PaymentOptionsCallback {

    fun bind(activity: PaymentOptionsActivity)
}
