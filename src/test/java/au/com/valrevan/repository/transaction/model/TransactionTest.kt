/*
 * Checks the display helpers of Transaction: the date-time text, whether date info is shown, and
 * the payee initials.
 */
package au.com.valrevan.repository.transaction.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class TransactionTest {

    /**
     * Only the transaction date varies here; each test sets further properties with apply.
     */
    private fun transaction(date: String = "2024-03-05") =
        Transaction(id = "t1", accountId = "a1", transactionDate = date, amount = BigDecimal.TEN)

    @Test
    fun timestampIsShownInSydneyTimeWithLowerCaseMarker() {
        val txn = transaction().apply { txnTimestamp = "2024-03-05T01:30:00Z" }

        // 01:30 UTC is 12:30 in Sydney during daylight saving (UTC+11).
        assertTrue(txn.getDisplayDatetime()!!.startsWith("Tue 05 Mar 2024, 12:30pm"))
    }

    @Test
    fun coreTransactionWithoutTimestampShowsItsEffectiveDate() {
        val txn = transaction().apply {
            // A core transaction without a timestamp shows its effectiveDate, one day before the
            // transaction date, and date info is shown.
            transactionType = Transaction.TRANSACTION_TYPE_CORE
            effectiveDate = "2024-03-04"
        }

        assertEquals("Mon 04 Mar 2024", txn.getDisplayDatetime())
        assertTrue(txn.showTransactionDateInfo())
    }

    @Test
    fun otherTransactionsShowTheTransactionDateAndNoDateInfo() {
        val txn = transaction().apply { effectiveDate = "2024-03-04" }

        // Without the core type the effective date is ignored and the transaction date is shown.
        assertEquals("Tue 05 Mar 2024", txn.getDisplayDatetime())
        assertFalse(txn.showTransactionDateInfo())
    }

    @Test
    fun payeeNameInitialsTakeTheFirstTwoWords() {
        val txn = transaction().apply { payeeName = "asset fund co" }

        // Only the first two words count, and their initials are upper-cased.
        assertEquals("AF", txn.getPayeeNameInitials())
    }
}
