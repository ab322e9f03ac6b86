/*
 * Orders wealth statements by end date, newest first, after parsing each end date with the offset
 * timestamp pattern.
 */
package wealth.order

import app.util3.parseCalendar
import au.com.valrevan.repository.wealth.model.statements.WealthStatement
import java.util.Calendar

class StatementComparator : Comparator<WealthStatement> {
    override fun compare(statement1: WealthStatement, statement2: WealthStatement): Int {
        try {
            val previousEndDateCalendar = statement1.endDate.parseCalendar("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            val newEndDateCalendar: Calendar? = statement2.endDate.parseCalendar("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            // A null second date gives 0, and so does any exception, including the one
            // Calendar.compareTo throws for a null first date, so such pairs stay unordered.
            if (newEndDateCalendar != null) {
                return newEndDateCalendar.compareTo(previousEndDateCalendar)
            }
        } catch (ignored: Exception) {
        }

        return 0
    }
}
