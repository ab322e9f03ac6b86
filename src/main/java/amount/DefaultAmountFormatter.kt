/*
 * Implements AmountFormatter by passing the input and the mutable currency symbol to
 * CurrencyFormatter.formatAmountText.
 */
package amount

import app.util3.CurrencyFormatter

class DefaultAmountFormatter(
    var currency: String = "$",
    private val maxWholeNumberDigits: Int = 10
) : AmountFormatter {

    override fun formatAmount(format: String, currentValue : String?): String {
       return  CurrencyFormatter.formatAmountText(format, currency)!!
    }

    override fun currencySymbol() = currency
}
