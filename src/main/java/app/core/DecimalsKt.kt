/*
 * Decimal helpers for rounding to cents and trimming trailing zeros.
 */
package app.core

import java.math.BigDecimal
import java.math.RoundingMode

fun Double.doubleToCents(): BigDecimal {
    // Parsing toString() gives 0.1 as 0.10, not as the double's exact binary expansion.
    return BigDecimal(this.toString()).roundToCents()
}

fun BigDecimal.roundToCents(): BigDecimal {
    return this.setScale(2, RoundingMode.HALF_EVEN)
}

fun BigDecimal.trimTrailingZeros(): BigDecimal {
    val plainStringValue = toPlainString()

    // Drops one zero per recursion; unlike stripTrailingZeros, 100 stays 100 and never becomes
    // 1E+2.
    return if (plainStringValue.contains(".") && plainStringValue.endsWith("0")) {
        BigDecimal(plainStringValue.removeSuffix("0")).trimTrailingZeros()
    }
    else {
        this
    }
}
