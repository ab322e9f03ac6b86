/*
 * Holds the result for one account, keyed by resourceId, as a VrrResult.
 */
package au.com.valrevan.repository.vrr.model

import java.math.BigDecimal
import org.threeten.bp.LocalDate

/**
 * The current and new rates, discount and start and end dates are all optional and default to
 * null.
 */
data class VrrAccountOutcome(
    val resourceId: String,
    val result: VrrResult,
    val currentRate: BigDecimal? = null,
    val newRate: BigDecimal? = null,
    val discount: BigDecimal? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
)
