package amount

/**
 * Formats numeric input with currency notation and thousands grouping.
 *
 * E.g: "$1,234.56"
 */
class CurrencyAmountFormatter (
    private var currency: String = "$",
    val maxWholeNumberDigits: Int = 10
) : AmountFormatter {

    // A simplistic method to group thousands.
    private fun groupThousands(number: String): String {
        // Inserts a comma every third character from the right, e.g. "1234567" gives "1,234,567".
        return if (number.length > 3) {
            val groupedBuilder = StringBuilder()
            var i = 0

            number.reversed().forEach { char ->
                if (i > 0 && (i % 3 == 0)) {
                    groupedBuilder.append(',')
                }
                groupedBuilder.append(char)
                i++
            }

            groupedBuilder.reverse().toString()

        } else number
    }

    override fun currencySymbol() = currency

    override fun formatAmount(format: String, currentValue : String?): String {
        // Strips "$" and commas so already formatted output can be passed back in.
        val replaced = format.replace("$", "").replace(",", "")
        // Remove anything that isn't a digit or a decimal point.
        val numOnly = replaced.replace(Regex("[^0-9.]"), "")

        // Input with no digits or point formats to an empty string.
        if (numOnly.isBlank()) return ""

        // whole, fractional
        val parts = numOnly.split(".")
        // Leading zeros are trimmed, so "007" gives "7", and an empty whole part gives "0", so
        // ".5" gives "$0.5".
        var whole = if (parts[0].isEmpty()) "0" else parts[0].trimStart('0')
        // An all-zero whole part such as "000" trims to empty, so it is reset here.
        if (whole.isEmpty()) whole = "0"

        // Abort if whole number exceeds max digits.
        if (whole.length > maxWholeNumberDigits) return currentValue ?: ""

        /**
         * Group digits into thousands.
         * @todo: Make locale specific. Not all countries use the 3 digit grouping.
         */
        val groupedWhole = groupThousands(whole)


        // Reassemble the amount/
        when {

            // No decimal
            parts.size == 1 -> {
                return "$currency$groupedWhole"
            }

            // Truncate fractional part to 2 digits and append to result.
            parts.size >= 2 -> {
                // Parts after the second are ignored, so "1.2.3" gives "$1.2".
                var fractional = ""
                if (!parts[1].isBlank()) {
                    fractional = if (parts[1].length == 1) {
                        parts[1]
                    } else if (parts[1].length >= 2) {
                        parts[1].substring(0, 2)
                    } else ""
                }

                // A trailing point is kept, so "12." gives "$12.".
                return if (fractional.isEmpty()) {
                    "$currency$groupedWhole."
                } else {
                    "$currency$groupedWhole.$fractional"
                }
            }

        }

        return ""
    }
}
