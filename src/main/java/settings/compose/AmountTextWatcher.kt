/*
 * Formats text typed into an amount field. Input is parsed with CurrencyFormatter, the
 * whole-number digits are capped at maxIntegerLength, and the display text is rebuilt through
 * AmountText. The last good result is kept between calls so that input which fails to parse falls
 * back to it.
 */
package settings.compose

import amount.AmountText
import amount.DefaultAmountFormatter
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.util3.CurrencyFormatter
import timber.log.Timber

class AmountTextWatcher(private val maxIntegerLength: Int) {
    private val amountFormatter = DefaultAmountFormatter()

    /**
     * This is the last successfully formatted text, kept across calls on this instance. It stays
     * empty until the first successful parse.
     */
    private var lastValidText = ""

    fun formatInput(textFieldValue: TextFieldValue): TextFieldValue {
        val amountString = textFieldValue.text
        if (amountString.trim().isEmpty()) {
            // blank input clears the field
            return TextFieldValue("")
        }

        // A lone decimal point is rewritten to "0." before it is parsed.
        val safeAmountString = if (amountString == ".") "0." else amountString

        try {
            val bigDecimal = CurrencyFormatter.cleanAmount(safeAmountString, amountFormatter.currency)

            val maxNumber = AmountText.limitWholeDigits(bigDecimal, maxIntegerLength)
            val amountText = AmountText.mergeAmount(maxNumber, amountFormatter.formatAmount(maxNumber))
            // Replacing the whole range returns just amountText, so that is what lastValidText
            // becomes.
            lastValidText = amountString.replaceRange(0, amountString.length, amountText)
        } catch (e: NumberFormatException) {
            Timber.tag(TAG).e(e)
            // If nothing has ever parsed, the unparsable input is returned untouched, cursor
            // included.
            lastValidText = if (lastValidText.isNotEmpty()) {
                amountString.replaceRange(0, amountString.length, lastValidText)
            } else {
                // keep the original value
                return textFieldValue
            }
        }
        return TextFieldValue(lastValidText, TextRange(lastValidText.length))
    }

    companion object {
        private const val TAG = "AmountTextWatcher"
    }
}
