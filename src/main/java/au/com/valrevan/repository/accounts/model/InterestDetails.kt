/*
 * Describes one interest category: accrued, current and previous period amounts plus payment
 * settings, each nullable.
 */
package au.com.valrevan.repository.accounts.model

import java.math.BigDecimal
import app.core.TimedResponse

/**
 * Nested InterestAmount values carry their own timeReceived, set when each was constructed rather
 * than with this object.
 */
data class InterestDetails(
    val periodType: String?,
    val accrued: InterestAmount?,
    val currentPeriod: InterestAmount?,
    val previousPeriod: InterestAmount?,
    val adviserTrailRate: BigDecimal?,
    val paymentFrequency: String?,
    val paymentMethod: String?,
    val rolloverPaymentFrequency: String?,
    override var timeReceived: Long = System.currentTimeMillis()
) : TimedResponse()
