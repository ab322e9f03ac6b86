/*
 * Holds the date filter screen's state: optional from and to times in UTC millis with their
 * display text, an error flag and message for each side, suggested ranges, and whether confirm and
 * reset are enabled.
 */
package search.filters.ui

import mqui.compose.HelpTextStyle
import app.search.filters.DateRangeType
import au.com.valrevan.banking.search.filters.ui.screens.SuggestedDateRangeUiItem
import java.io.Serializable

data class FilterDateScreenState(
    val title: String,
    val selectedDateRange: DateRangeType? = null,

    val dateFromUtcMillis: Long? = null,
    val displayDateFrom: String,
    val hasDateFromError: Boolean = false,
    val dateFromStateMessage: String? = null,

    val dateToUtcMillis: Long? = null,
    val displayDateTo: String,
    val hasDateToError: Boolean = false,
    val dateToStateMessage: String? = null,

    val suggestedDateRanges: List<SuggestedDateRangeUiItem>,
    val enableConfirm: Boolean = false,
    val enableReset: Boolean = false,
) : Serializable {
    /**
     * Worked out from the error flag on each read, so the style cannot drift from it. Properties
     * declared in the body are left out of equality and copy.
     */
    val dateFromState: HelpTextStyle
        get() = if (hasDateFromError) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT

    val dateToState: HelpTextStyle
        get() = if (hasDateToError) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT
}
