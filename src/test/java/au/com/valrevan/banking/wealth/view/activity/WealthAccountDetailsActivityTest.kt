/*
 * Every test opens the same investment account through openAccount and then either waits for the
 * portfolio rows or picks a more-options choice. The intent each action starts is taken from the
 * activity's shadow and launched as the activity it names. The test then waits on the main looper
 * for a text the mock environment supplies before checking the rest.
 */
package au.com.valrevan.banking.wealth.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.wealth.view.item.AlsHoldingItem
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A wealth account, opened with the intent that IntentNavigator builds, shows its portfolio's asset classes
 * from the mock environment; an asset class and the more-options choices open their screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class WealthAccountDetailsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
    private val account = Account(id = "ACC-0001", resourceId = "ACC-0001", nickname = "My investments", product = Product(productType = "investment"))

    /**
     * Builds the intent with the navigator from the component that createAppComponent returns, and
     * takes the account screen through setup.
     */
    private fun openAccount(): WealthAccountDetailsActivity {
        val intent = app.createAppComponent().intentNavigator().openWealthAccountDetails(account)
        return Robolectric.buildActivity(WealthAccountDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsThePortfolioAndAnAssetOpensItsDetails() {
        val activity = openAccount()

        idleMainLooperUntil { visibleTexts(activity).contains("Direct cash") }
        val texts = visibleTexts(activity)
        // The expected total, 15,000.00, equals the two classes' 10,000.00 plus 5,000.00. The
        // class amounts carry a dollar sign and the total does not.
        assertTrue(texts.toString(), texts.containsAll(listOf("My investments", "15,000.00", "Australian listed securities", "2 holdings", "\$10,000.00", "Direct cash", "\$5,000.00")))

        // findText returns the label's TextView, and rowOf climbs from it to the view whose parent
        // is the RecyclerView, so the click lands on the whole row.
        rowOf(activity.window.decorView.findText("Australian listed securities")!!).performClick()
        val assetIntent = shadowOf(activity).nextStartedActivity
        assertEquals(AssetDetailsActivity::class.java.name, assetIntent.component?.className)
        // getLongExtra falls back to 0 when the extra is absent, so a missing asset_id fails this
        // check rather than passing.
        assertEquals(1L, assetIntent.getLongExtra("asset_id", 0))
    }

    @Test
    fun statementsListTheAccountsStatements() {
        val activity = openAccount()
        activity.showMoreOptions(MoreWealthOption.VIEW_STATEMENTS)
        val statements = Robolectric.buildActivity(WealthStatementsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        idleMainLooperUntil { visibleTexts(statements).any { it.startsWith("Quarterly statement") } }
        val texts = visibleTexts(statements)
        // The wait stops at the first statement title, but the count needs exactly two titles
        // carrying the hyphenated prefix.
        assertEquals(texts.toString(), 2, texts.count { it.startsWith("Quarterly statement - ") })
    }

    @Test
    fun anAssetShowsItsHoldings() {
        val activity = openAccount()
        // The row has to be laid out before findText can reach it, so the test waits for its label
        // first.
        idleMainLooperUntil { visibleTexts(activity).contains("Australian listed securities") }
        rowOf(activity.window.decorView.findText("Australian listed securities")!!).performClick()
        val asset = Robolectric.buildActivity(AssetDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // Reads the AlsHoldingItem names anew on each call, so the wait sees holdings that load
        // later.
        fun holdings() = (asset.recyclerView.adapter as ItemAdapter).items.filterIsInstance<AlsHoldingItem>().map { it.currentData.name }
        idleMainLooperUntil { holdings().isNotEmpty() }
        assertTrue(visibleTexts(asset).toString(), visibleTexts(asset).containsAll(listOf("Australian listed securities", "10,000.00")))
        assertEquals(setOf("Alpha Mining Ltd", "Beta Energy Ltd"), holdings().toSet())
    }

    @Test
    fun cashTransactionsListTheAccountsTransactions() {
        val activity = openAccount()
        // Cash and investment transactions open the same WealthTransactionsActivity. Only the
        // chosen option differs, and the listed texts show which one was opened.
        activity.showMoreOptions(MoreWealthOption.VIEW_CASH_TRANSACTIONS)
        val transactions = Robolectric.buildActivity(WealthTransactionsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        idleMainLooperUntil { visibleTexts(transactions).contains("Administration fee") }
        val texts = visibleTexts(transactions)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dividend Alpha Mining Ltd", "Administration fee")))
    }

    @Test
    fun investmentTransactionsListTheAccountsTrades() {
        val activity = openAccount()
        activity.showMoreOptions(MoreWealthOption.VIEW_INVESTMENT_TRANSACTIONS)
        val transactions = Robolectric.buildActivity(WealthTransactionsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        idleMainLooperUntil { visibleTexts(transactions).contains("Sell 100 Beta Energy Ltd") }
        assertTrue(visibleTexts(transactions).toString(), visibleTexts(transactions).containsAll(listOf("Buy 100 Alpha Mining Ltd", "Sell 100 Beta Energy Ltd")))
    }

    @Test
    fun corporateActionsListTheHoldingsActions() {
        val activity = openAccount()
        activity.showMoreOptions(MoreWealthOption.VIEW_CORPORATE_ACTIONS)
        val actions = Robolectric.buildActivity(CorporateActionsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        idleMainLooperUntil { visibleTexts(actions).contains("Rights Issue") }
        assertTrue(visibleTexts(actions).toString(), visibleTexts(actions).containsAll(listOf("Share Purchase Plan", "Rights Issue", "Open")))
    }

    /**
     * Searches depth-first, in child order, for a TextView whose whole text equals text. The first
     * match wins, and null means no match, which the callers' !! turns into an exception.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Climbs the parents until the view sits directly in a RecyclerView. A view outside any
     * RecyclerView reaches the root, whose parent is not a View, and the cast throws.
     */
    private fun rowOf(view: View): View = if (view.parent is RecyclerView) view else rowOf(view.parent as View)
}
