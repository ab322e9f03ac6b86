/*
 * Pairs a start and end Calendar; nothing here checks that start precedes end.
 */
package au.com.valrevan.repository.time.model

import java.util.Calendar

data class DateRange(
        val start: Calendar,
        val end: Calendar
)
