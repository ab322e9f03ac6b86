package numbers

import java.math.BigDecimal
import java.math.MathContext

/**
 * [dividend] / [divisor] as a Float, for shares of a total (a holding's part of a portfolio). A
 * zero divisor has no share to give and yields 0.
 */
fun divideAsFloat(dividend: BigDecimal, divisor: BigDecimal): Float =
    if (divisor.signum() == 0) 0f else dividend.divide(divisor, MathContext.DECIMAL64).toFloat()
