package app.util3

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * A number of investment units, grouped in thousands with at most four decimals and no trailing
 * zeros: 1234.5 gives "1,234.5" and 10 gives "10".
 */
fun BigDecimal.formatUnits(): String =
    NumberFormat.getNumberInstance(Locale.US).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 4
        roundingMode = RoundingMode.HALF_UP
    }.format(this)
