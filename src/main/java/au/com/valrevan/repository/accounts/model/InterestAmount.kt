/*
 * Holds an interest amount with optional currency and period dates, stamped with creation time
 * unless given.
 */
package au.com.valrevan.repository.accounts.model

import java.math.BigDecimal
import app.core.TimedResponse

data class InterestAmount(
        val amount: BigDecimal,
        val currency: String?,
        val startDate: String? = null,
        val endDate: String? = null,
        override var timeReceived: Long = System.currentTimeMillis()
) : TimedResponse()
