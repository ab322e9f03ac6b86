package app.util

import app.util3.CurrencyFormatter

/**
 * The typed amount without its currency symbol and thousands separators ("$1,234.5" -> "1234.5"),
 * through [CurrencyFormatter.cleanAmount].
 */
fun stripCurrency(amountText: String, currency: String): String =
    CurrencyFormatter.cleanAmount(amountText, currency)
