package common

/**
 * The amount typed into a field in [currency], as a plain decimal number that BigDecimal reads:
 * the currency symbol, grouping commas, spaces and any other character but digits and the decimal
 * point are dropped. An empty field stays empty, which the presenters read as zero.
 */
fun normalizeAmount(amount: String, currency: String): String =
    amount.replace(currency, "").filter { it.isDigit() || it == '.' }
