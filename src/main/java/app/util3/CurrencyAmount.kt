package app.util3

import java.math.BigDecimal

/** An amount of dollars, shown the way the app shows money ("$1,000.00"). */
class CurrencyAmount(private val amount: BigDecimal) {
    fun toDollarString(): String = CurrencyFormatter.formatAmount(amount)
}

/** The amount text without its dollar sign and separators ("$1,000.50" gives "1000.50"). */
fun String.cleanAmount(): String = CurrencyFormatter.cleanAmount(this)
