/*
 * Adapts the Material 3 SelectableDates check to the host calendar view, forwarding each year and
 * date query to it so its current bounds apply.
 */
package au.com.valrevan.oneui.customview

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates

@OptIn(ExperimentalMaterial3Api::class)
class ViewDateValidator (private val view: CustomMaterialCalendarView) : SelectableDates {

    override fun isSelectableYear(year: Int): Boolean {
        return view.isSelectableYear(year)
    }

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return view.isSelectableDate(utcTimeMillis)
    }
}
