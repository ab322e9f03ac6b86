// Stands for com.github.mikephil.charting.formatter.LargeValueFormatter (MPAndroidChart, not served by Maven Central).
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Formats chart values in a short form with a thousands suffix, e.g. 1500 as "1.5k" and 2000000
 * as "2m"; values under 1000 print as they are, without decimals.
 */
open class LargeValueFormatter : ValueFormatter() {

    private val suffixes = arrayOf("", "k", "m", "b", "t")

    override fun getFormattedValue(value: Float): String {
        var scaled = value.toDouble()
        var index = 0
        while (abs(scaled) >= 1000 && index < suffixes.size - 1) {
            scaled /= 1000
            index++
        }
        return DecimalFormat("###.#").format(scaled) + suffixes[index]
    }
}
