/*
 * Orders terms ascending by value, and compareValues puts a null value first.
 */
package app.termdeposit4

internal class TermRateComparator : Comparator<OverallTerm> {
    override fun compare(a: OverallTerm, b: OverallTerm): Int = compareValues(a.value, b.value)
}
