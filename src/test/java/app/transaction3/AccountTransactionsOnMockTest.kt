/*
 * Lists account ACC-0001 through the repository from a newly created app component and compares
 * each mapped field of the two results, position by position. blockingFirst takes only the first
 * emission of the stream.
 */
package app.transaction3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * An account's transactions as the app's transaction repository lists them on the mock
 * environment: the getTransactions answer for the Everyday Access account, mapped to transactions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountTransactionsOnMockTest {

    @Test
    fun theEverydayAccountListsItsTwoTransactions() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val repository = app.createAppComponent().transactionRepositoryImpl()

        // The arguments are false, the account id, a type string, null and false. The
        // transactionList of the first emission holds the mapped transactions.
        val transactions = repository.getTransactions(false, "ACC-0001", "transaction", null, false)
            .blockingFirst().transactionList

        assertEquals(listOf("Corner Grocer", "Salary"), transactions.map { it.description })
        assertEquals(listOf("ACC-0001", "ACC-0001"), transactions.map { it.accountId })
        // BigDecimal equality also compares scale, so 45.20 must keep its two decimal places to
        // match.
        assertEquals(listOf(BigDecimal("45.20"), BigDecimal("1500.00")), transactions.map { it.amount })
        // The transactions come newest first by date, so the grocer purchase precedes the salary.
        assertEquals(listOf("2026-12-14", "2026-12-12"), transactions.map { it.transactionDate })
        // The grocer purchase carries DR and the salary CR, in the same order as the descriptions.
        assertEquals(listOf("DR", "CR"), transactions.map { it.crDrCode })
    }
}
