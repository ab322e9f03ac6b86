package au.com.valrevan.repository.vrr.model

import Kx.f_2
import java.math.BigDecimal

/**
 * Only resourceId and result are required. The rest default to null.
 */
data class VrrAccountOutcome(
    val resourceId: String,
    val result: VrrResult,
    val currentRate: BigDecimal? = null,
    val newRate: BigDecimal? = null,
    val discount: BigDecimal? = null,
    val startDate: f_2? = null,
    val endDate: f_2? = null
)
