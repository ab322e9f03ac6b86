/*
 * Turns a BigDecimal amount into short display text such as "$1.24M", returning beside the text
 * the numeric amount that text represents. format picks the half-down path or the ceiling path,
 * then puts the dollar sign after any minus. Both paths handle negatives by recursing on the
 * absolute value and keep amounts under 1000 at two decimals. Larger amounts are scaled down by
 * the SUFFIXES threshold they reach.
 */
package app.core

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.TreeMap

object AmountFormatter {
    /**
     * Sorted map, so floorEntry returns the largest threshold not above a value; the highest key,
     * 10^18, still fits in a Long.
     */
    private val SUFFIXES = TreeMap<Long, String>().apply {
        put(1_000L, "k")
        put(1_000_000L, "M")
        put(1_000_000_000L, "G")
        put(1_000_000_000_000L, "T")
        put(1_000_000_000_000_000L, "P")
        put(1_000_000_000_000_000_000L, "E")
    }

    const val SIGNIFICANT_DIGITS = 8

    /**
     * Formats a monetary amount, using a unit suffix (k, M, G, ...) from 1000 upwards.
     *
     * Returns the formatted text together with the amount that text stands for.
     */
    @JvmStatic
    fun format(
        amount: BigDecimal,
        includeCurrency: Boolean = true,
        includeUnit: Boolean = true,
        round: Boolean = true
    ): Pair<String, BigDecimal> {
        var (formattedString, originalAmountUsed) = if (round) {
            formatHalfDown(amount, includeUnit)
        } else {
            formatCeiling(amount, includeUnit)
        }

        if (includeCurrency) {
            formattedString = if (formattedString.startsWith("-")) { // position $ sign after minus sign
                formattedString.replaceFirst("-", "-$")
            } else {
                "$$formattedString"
            }
        }

        return Pair(formattedString, originalAmountUsed)
    }

    private fun formatCeiling(bigDecimalValue: BigDecimal, includeUnit: Boolean): Pair<String, BigDecimal> {

        // A value whose toLong() is Long.MIN_VALUE is replaced by Long.MIN_VALUE + 1, so the
        // toLong() of its absolute value below stays in range.
        if (bigDecimalValue.toLong() == Long.MIN_VALUE) {
            return formatCeiling(BigDecimal(Long.MIN_VALUE + 1), includeUnit)
        }

        if (bigDecimalValue < BigDecimal.ZERO) {
            val (formatted, amount) = formatCeiling(bigDecimalValue.abs(), includeUnit)
            return Pair("-$formatted", amount.negate())
        }

        if (bigDecimalValue.compareTo(BigDecimal.ZERO) == 0) {
            return Pair(BigDecimal.ZERO.toPlainString(), BigDecimal.ZERO)
        }

        // Example: 12.341 becomes 12.35, while 999.996 rounds up to 1000 and is shown as "1000"
        // with no suffix.
        if (bigDecimalValue.toDouble() < 1000) {
            val trimmedValue = bigDecimalValue.setScale(2, RoundingMode.CEILING).trimTrailingZeros()

            return Pair(trimmedValue.toPlainString(), trimmedValue)
        }

        val value = bigDecimalValue.toLong()
        val entry = SUFFIXES.floorEntry(value)
        val magnitude = entry.key
        val unit = entry.value
        // Example: 1,234,567 takes the "M" entry, and 1.234567 is rounded up to 1.24, giving
        // "1.24M" and the amount 1240000. Any fraction of the input is dropped by toLong() first.
        val divisor = value.toDouble() / magnitude
        val divisorString = BigDecimal(divisor.toString()).setScale(2, RoundingMode.CEILING).trimTrailingZeros()

        val adjustedAmount = divisorString.multiply(BigDecimal("$magnitude"))
        val formattedAmountString = "${divisorString.toPlainString()}${if (includeUnit) unit else ""}"

        return Pair(formattedAmountString, adjustedAmount.trimTrailingZeros())
    }

    private fun formatHalfDown(bigDecimalValue: BigDecimal, includeUnit: Boolean): Pair<String, BigDecimal> {

        if (bigDecimalValue.toLong() == Long.MIN_VALUE) {
            // We can't get the absolute value of this number anyway,
            // so do a best effort and return that
            return formatHalfDown(BigDecimal(Long.MIN_VALUE + 1), includeUnit)
        }

        if (bigDecimalValue < BigDecimal.ZERO) {
            val (formatted, amount) = formatHalfDown(bigDecimalValue.abs(), includeUnit)
            return Pair("-$formatted", amount.negate())
        }

        if (bigDecimalValue.toDouble() < 1000) {
            // HALF_DOWN turns 12.345 into 12.34; stripTrailingZeros can leave a negative scale
            // (100 becomes 1E+2), which toPlainString prints as "100".
            val trimmedValue = bigDecimalValue.setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros()

            return Pair(trimmedValue.toPlainString(), trimmedValue)
        }

        val value = bigDecimalValue.toLong()
        val entry = SUFFIXES.floorEntry(value)
        val magnitude = entry.key
        val unit = entry.value
        // Integer division keeps tenths of a unit and drops the rest, e.g. 1,234,567 / 100,000 =
        // 12.
        val roundedValue = value / (magnitude / 10)
        // Under 10 units a non-zero tenth stays, so 12 gives the Double 1.2 and "1.2M". Otherwise
        // the Long result prints with no decimal point, so 10 gives "1M" and 257 gives "25M".
        val divisor = if (roundedValue < 100 && roundedValue / 10.0 != (roundedValue / 10).toDouble()) {
            // below 10 of a unit, keep one non-zero decimal place
            roundedValue / 10.0
        }
        else {
            roundedValue / 10
        }
        val divisorString = "$divisor"
        val divisorBigDecimal = BigDecimal(divisorString)

        val formattedAmountString = "${divisorString}${if (includeUnit) unit else ""}"
        val adjustedAmount = divisorBigDecimal.multiply(BigDecimal("$magnitude"))

        // The amount is rounded up to whole units, e.g. 1.2 × 1,000,000 gives 1200000.
        return Pair(formattedAmountString, adjustedAmount.setScale(0, RoundingMode.CEILING))
    }
}
