package common

/**
 * Keeps what an amount needs for parsing, as typed or as shown: the digits, the decimal point and a
 * leading minus ("$1,234.50" gives "1234.50"). The scheduled payment update screen parses its amount
 * field through it.
 */
fun filterCurrency(amount: String): String =
    amount.filterIndexed { index, c -> c.isDigit() || c == '.' || (c == '-' && index == 0) }
