/*
 * Text pieces describing a payment's timing, all nullable; isImmediatePayment defaults to false.
 */
package app.core

import java.io.Serializable

data class PaymentTimeText(val frequency: String?, val paying: String?, val until: String?, val arriving: String?, val receiptDate: String?, val timeZone: String?, val isImmediatePayment: Boolean = false) : Serializable
