package repository

import java.math.BigDecimal

/**
 * The amount itself, or zero when there is none, so a price comparison always has a number.
 */
fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

/**
 * A computed money amount (a discounted price worked out in floating point) as a BigDecimal at two
 * decimal places, rounded by the same rule as BigDecimal.roundToCents.
 */
fun Double.roundToCents(): BigDecimal = BigDecimal.valueOf(this).roundToCents()
