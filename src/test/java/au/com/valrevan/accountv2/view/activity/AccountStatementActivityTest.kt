package au.com.valrevan.accountv2.view.activity

import app.intents2.IntentNavigator
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.statement.view.item.StatementItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The statements screen, opened with the navigator's intent as the dashboard's account options open
 * it, is injected through AccountStatementsComponent and lists the account's two statements from
 * the mock environment, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountStatementActivityTest {

    @Test
    fun listsTheAccountsStatements() {
        val account = Account(id = "ACC-0001", token = "TOKEN-0001", product = Product(productType = "transaction"))
        val intent = IntentNavigator().openAccountStatement(account)

        val activity = Robolectric.buildActivity(AccountStatementActivity::class.java, intent).setup().get()
        var statements = emptyList<StatementItem>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            statements = activity.getSmootherImpl().items.filterIsInstance<StatementItem>()
            if (statements.isNotEmpty()) break
            Thread.sleep(20)
        }

        assertEquals(listOf("STMT-0002", "STMT-0001"), statements.map { it.item.statementId })
        assertEquals(listOf("2026-11-30", "2026-10-31"), statements.map { it.item.statementToDate })
    }
}
