/*
 * Orders payment frequencies ascending by value, and compareValues puts a null value first.
 */
package app.termdeposit4

internal class FrequencyRateComparator : Comparator<PaymentFrequency> {
    override fun compare(a: PaymentFrequency, b: PaymentFrequency) =
        compareValues(a.value, b.value)
}
