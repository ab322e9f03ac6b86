/*
 * Sorts statements newest first by comparing the second statement's date with the first's. Each
 * date is statementToDate, falling back to billingDate, parsed as yyyy-MM-dd.
 */
package app.statements2

import app.util3.parseCalendar
import au.com.valrevan.repository.statement.model.Statement

class StatementDateComparator : Comparator<Statement> {
    override fun compare(statement1: Statement, statement2: Statement): Int {
        try {
            val d1 = statement1.statementToDate ?: statement1.billingDate
            val date1 = d1?.run {
                this.parseCalendar("yyyy-MM-dd")
            }
            val d2 = statement2.statementToDate ?: statement2.billingDate
            val date2 = d2?.run {
                this.parseCalendar("yyyy-MM-dd")
            }

            // A missing date on the second statement makes the pair compare equal.
            return date2?.compareTo(date1) ?: 0
        } catch (e: Exception) {
            // ignore any date parsing errors and treat them as being equal
            return 0
        }
    }
}
