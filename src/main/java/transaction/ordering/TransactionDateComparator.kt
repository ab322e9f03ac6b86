/*
 * Orders transactions by their effective date, read as yyyy-MM-dd, so sorting puts earlier dates
 * first.
 */
package transaction.ordering

import au.com.valrevan.repository.transaction.model.Transaction
import logging.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class TransactionDateComparator : Comparator<Transaction> {

    private fun compareDates(date1: String, date2: String): Int {
        // A new formatter on each call means no SimpleDateFormat is shared, since that class is
        // not thread-safe.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var result: Int
        try {
            val firstDate = simpleDateFormat.parse(date1)
            val secondDate = simpleDateFormat.parse(date2)
            result = firstDate.compareTo(secondDate)
        } catch (e: ParseException) {
            // An unparseable date counts as equal to the other date and is logged, so sorting goes
            // on.
            result = 0
            Logger2.e(e)
        }
        return result
    }

    override fun compare(transaction1: Transaction, transaction2: Transaction): Int {
        return compareDates(
            transaction1.effectiveDateForTransaction,
            transaction2.effectiveDateForTransaction
        )
    }
}
