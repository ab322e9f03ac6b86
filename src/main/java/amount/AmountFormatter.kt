/*
 * Contract for turning raw amount text into currency-formatted display text.
 */
package amount

interface AmountFormatter {
    fun formatAmount(format: String, currentValue : String? = null): String
    fun currencySymbol(): String
}
