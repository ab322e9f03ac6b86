/*
 * Adapts two predicates into Material3 SelectableDates for the From date picker, passing each year
 * or UTC millisecond check straight through.
 */
package search.filters.ui

import androidx.compose.material3.SelectableDates

class FromSelectableDates(
    private val selectableDate: (Long) -> Boolean,
    private val selectableYear: (Int) -> Boolean,
) : SelectableDates {
    override fun isSelectableYear(year: Int): Boolean {
        return selectableYear(year)
    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return selectableDate(utcTimeMillis)
    }
}
