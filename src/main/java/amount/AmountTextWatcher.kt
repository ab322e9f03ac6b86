package amount

import android.text.Editable
import android.text.TextWatcher
import app.logging.Logger
import app.util3.CurrencyFormatter

/**
 * Rules for formatting text input as monetary amount.
 *
 * Up to 5 digits can be before a decimal point.
 */
class AmountTextWatcher(
        private val mAmountFormatter: AmountFormatter
) : TextWatcher {
    var maxWholeDigits: Int = 5

    /**
     * Guards against re-entry. Replacing the text calls afterTextChanged again, and the flag makes
     * that nested call return and reset.
     */
    private var selfChange = false
    private var lastValid: String? = null

    override fun afterTextChanged(s: Editable) {
        if (selfChange) {
            selfChange = false
            return
        }

        // Empty input is left alone, and lastValid is not changed.
        if (s.isEmpty()) return

        var input = s.toString()

        // A lone point becomes "0." so there is a whole part to format.
        if (input == ".") input = "0."

        try {
            // Remove thousands grouping.
            val unGrouped = CurrencyFormatter.cleanAmount(input, mAmountFormatter.currencySymbol())

            // Limit the allowed whole number digits.
            val wholeDigitsLimited = limitWholeDigits(unGrouped, maxWholeDigits)

            // Apply formatting, keeping up to two fractional digits from the input.
            val formatted = mAmountFormatter.formatAmount(wholeDigitsLimited)
            // Keeps the formatter's grouped whole part but the input's own fraction, e.g.
            // "1234.567" gives "$1,234" + ".56".
            val merged = mergeAmount(wholeDigitsLimited, formatted)

            // Must be set before replace, because replace triggers this callback again straight
            // away.
            selfChange = true
            s.replace(0, s.length, merged)

            lastValid = s.toString()

        } catch (e: NumberFormatException) {
            Logger.withTag("AmountTextWatcher").error(e)
            // On a parse failure the last accepted text is restored. If nothing was accepted yet,
            // the input stays as typed.
            lastValid?.let { previous ->
                selfChange = true
                s.replace(0, s.length, previous)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {

        /**
         * Limit input to specified maximum whole amount digits.
         * [lengthMax] is the max length allowed in the whole (non fractional) portion of the
         * amount.
         */
        fun limitWholeDigits(text: String, lengthMax: Int): String {
            // Truncates digits before the point and leaves the point and fraction untouched, e.g.
            // ("123456.78", 5) gives "12345.78".
            val decimal = text.indexOf(".")

            var whole = text
            var post = ""

            if (decimal != -1) {
                whole = text.substring(0, decimal)
                post = text.substring(decimal, text.length)
            }

            // Limit the length.
            whole = whole.substring(0, Math.min(whole.length, lengthMax))

            return whole + post
        }

        fun mergeAmount(text: String, formattedAmount: String): String {
            var whole = formattedAmount
            var fractional = ""

            val decimal = formattedAmount.indexOf(".")
            if (decimal != -1) {
                // The formatter's fraction is dropped. The fraction comes from text instead.
                whole = formattedAmount.substring(0, decimal)
            }

            val inputDecimal = text.indexOf(".")
            val takeFractionDigits = 2
            // Keeps the point plus up to two digits, e.g. "12.345" gives end 5 and ".34". This is
            // only used when text has a point.
            val end = Math.min(inputDecimal + takeFractionDigits + 1, text.length)

            if (inputDecimal != -1) {
                fractional = text.substring(inputDecimal, end)
            }

            return whole + fractional
        }

    }

}
