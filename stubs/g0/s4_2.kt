// Stands for androidx.compose.material3.SelectableDates.
package g0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates

/**
 * The renamed form of SelectableDates: every s4_2 is one, its real members handing on to the
 * renamed ones.
 */
@OptIn(ExperimentalMaterial3Api::class)
interface s4_2 : SelectableDates {
    /** isSelectableYear. */
    fun a(year: Int): Boolean = true

    /** isSelectableDate. */
    fun b(utcTimeMillis: Long): Boolean = true

    override fun isSelectableYear(year: Int): Boolean = a(year)

    override fun isSelectableDate(utcTimeMillis: Long): Boolean = b(utcTimeMillis)
}
