package repository

import app.core.roundToCents as roundToCentsHalfEven
import java.math.BigDecimal

/**
 * Money amounts are kept at two decimal places; the rounding rule is the one in app.core.
 */
fun BigDecimal.roundToCents(): BigDecimal = roundToCentsHalfEven()
