/*
 * Formats chart values as dollar strings: each value is cut to a whole number, divided by the
 * largest power of 1000 it reaches up to T, rounded to an integer and given the matching suffix.
 */
package cashflow.chart

import com.github.mikephil.charting.formatter.LargeValueFormatter
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.pow

class CashFlowValueFormatter : LargeValueFormatter() {

    private val  suffixes = arrayOf("", "K", "M", "B", "T")

    private fun formatAbbreviated(number: Float): String {
        val num = number.toLong()
        // For 1,234,567 the magnitude is 6 and the index 2, giving $1M; zero yields a magnitude
        // far below 3, so it prints as $0.
        val magnitude = Math.floor(Math.log10(abs(num.toDouble()))).toInt()
        val index = magnitude / 3
        return if (magnitude >= 3 && index < suffixes.size) {
            val formatted = DecimalFormat("#0")
                .format(num / 10.0.pow((index * 3).toDouble()))
            "$formatted${suffixes[index]}"
        } else {
            DecimalFormat("###0").format(num)
        }
    }

    override fun getFormattedValue(value: Float): String {
        return "$${formatAbbreviated(value)}"
    }
}
