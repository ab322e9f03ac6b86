/*
 * Computes rounded axis ticks for a set of amounts. niceTicks measures how much of the span from
 * zero, or from a negative minimum, the values cover, and rounds the bounds to more significant
 * digits the narrower that share is. It then splits the rounded range into five equal steps. When
 * the rounded bounds coincide it builds five ticks around the single value with magnitudeOf.
 */
package app.balance.graph

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Rounds the bounds of the values and returns the major tick values between them.
 *
 * @receiver values in the plot
 * @return tick values from the rounded minimum to the rounded maximum, sorted
 */
fun Collection<BigDecimal>.niceTicks(): Collection<BigDecimal> {
    val l = mutableListOf<BigDecimal>()
    // An empty receiver makes these !! throw.
    val min = this.min()!!
    val max = this.max()!!
    val range = max - min

    // span from zero, or from a negative minimum, up to the maximum
    val maxAbs = (if (min < BigDecimal.ZERO) min else BigDecimal.ZERO).let { max - it }
    // share of that span covered by the values
    val base = range.toDouble() / maxAbs.toDouble()
    // Both bounds move outward: UP rounds away from zero, so a negative max uses DOWN and a
    // negative min uses UP.
    val maxRounding = if (max >= BigDecimal.ZERO) RoundingMode.UP else RoundingMode.DOWN
    val minRounding = if (min >= BigDecimal.ZERO) RoundingMode.DOWN else RoundingMode.UP
    var mm = 2
    var yTop: BigDecimal
    var yBottom: BigDecimal
    when {
        // For values 200 and 1800 the share is 1600/1800, about 0.89. The top rounds to 2000 and
        // the bottom drops to 0, giving ticks 0, 400 … 2000. All-zero values give a NaN share and
        // reach the else branch.
        base > 0.5 -> {
            yTop = max.round(MathContext(1, maxRounding))
            yBottom = if (min >= BigDecimal.ZERO) BigDecimal.ZERO else min.round(MathContext(1, minRounding))
        }
        base > 0.05f -> {
            yTop = max.round(MathContext(1, maxRounding))
            yBottom = min.round(MathContext(1, minRounding))
        }
        base > 0.01f -> {
            yTop = max.round(MathContext(2, maxRounding))
            yBottom = min.round(MathContext(2, minRounding))
        }
        base > 0.001f -> {
            yTop = max.round(MathContext(3, maxRounding))
            yBottom = min.round(MathContext(3, minRounding))
        }
        else -> {
            // Equal values give a share of 0 and end here with both bounds on one value.
            yTop = max.round(MathContext(3, RoundingMode.HALF_EVEN))
            yBottom = yTop
        }
    }

    // Adding zero keeps the value but lifts a negative scale, such as 2E+3, to scale 0.
    val lab0 = yTop.add(BigDecimal.ZERO)
    val labf = yBottom.add(BigDecimal.ZERO)


    val range3 = lab0.subtract(labf)
    // mm is the digit count for magnitudeOf: 0 below 10, 1 below 100, 2 up to 999, 3 from 1000.
    // For 500, p is 10, r1 is 490 and inc is 10, so the ticks run 480 to 520.
    if (range3.compareTo(BigDecimal.ZERO) == 0) { // if the range = 0
        val base3 = BigDecimal.TEN
        if (labf < base3) {
            mm = 0
        } else if (labf < BigDecimal("100")) {
            mm = 1
        } else if (labf >= BigDecimal("1000")) {
            mm = 3
        }
        val expv = labf.magnitudeOf(0, mm)
        val p = BigDecimal.TEN.pow(expv)
        val rs = labf.divide(p)
        val r1 = rs.roundToInteger().subtract(BigDecimal.ONE).multiply(p)
        val inc = labf.subtract(r1)
        l.add(labf.subtract(BigDecimal("2").multiply(inc)))
        l.add(labf.subtract(BigDecimal("1").multiply(inc)))
        l.add(labf)
        l.add(labf.add(BigDecimal("1").multiply(inc)))
        l.add(labf.add(BigDecimal("2").multiply(inc)))
    } else {
        // split the range into 5 equal sections
        val step = (range3.divide(BigDecimal("5")))
        l.add(labf)
        l.add(labf.add(BigDecimal("1").multiply(step)))
        l.add(labf.add(BigDecimal("2").multiply(step)))
        l.add(labf.add(BigDecimal("3").multiply(step)))
        l.add(labf.add(BigDecimal("4").multiply(step)))
        l.add(labf.add(BigDecimal("5").multiply(step)))
    }


    return l.sorted()
}

/**
 * Returns null for an empty collection.
 */
fun Collection<BigDecimal>.max(): BigDecimal? {
    var maxValue: BigDecimal? = null
    forEach {
        if (maxValue == null || maxValue!! < it) {
            maxValue = it
        }
    }
    return maxValue
}

/**
 * Finds the smallest power, from the given one up, for which the integer part of |this| / 10^power
 * is below 10^desiredDigits.
 */
fun BigDecimal.magnitudeOf(power: Int, desiredDigits: Int): Int {
    val b = abs().divideAndRemainder(BigDecimal.TEN.pow(power))
    return if (b[0] < BigDecimal(BigDecimal.TEN.pow(desiredDigits).toString())) power else magnitudeOf(power + 1, desiredDigits)
}

fun Collection<BigDecimal>.min(): BigDecimal? {
    var minValue: BigDecimal? = null
    forEach {
        if (minValue == null || minValue!! > it) {
            minValue = it
        }
    }
    return minValue
}

/**
 * Truncates toward zero: -0.5 becomes 0.
 */
fun BigDecimal.roundToInteger(): BigDecimal = setScale(0, BigDecimal.ROUND_DOWN)
