/*
 * Holds a date header's date and its preformatted day text, plus a formatter for dates.
 */
package pbsearch.viewmodel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DateHeader(
    val date: Date?,
    val formattedDayDate: String?
){
    /** The list key of the header: one a day. */
    val key: String get() = "date_header_" + (date?.time?.toString() ?: formattedDayDate.orEmpty())

    /**
     * Formats the date passed in, not the header's own date, with English weekday and month names.
     */
    fun formatDate(date: Date): String {
        val dateFormat = SimpleDateFormat("E, d MMM yyyy", Locale.ENGLISH)
        return dateFormat.format(date)
    }
}
