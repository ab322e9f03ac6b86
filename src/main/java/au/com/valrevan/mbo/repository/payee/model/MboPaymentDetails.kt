/*
 * Groups optional payment limits, an effective date held as a plain string, and a payment method
 * string.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboPaymentDetails(
    val effectiveDate: String? = null,
    val maxAmount: Double? = null,
    val minAmount: Double? = null,
    val paymentMethod: String? = null
) : Serializable
