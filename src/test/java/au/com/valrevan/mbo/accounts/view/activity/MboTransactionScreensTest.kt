package au.com.valrevan.mbo.accounts.view.activity

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.intents.ActivityIntentFactory
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The business banking transaction screens, started as their callers start them: each is injected
 * through its own component from the app's component, and its view model drives what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class MboTransactionScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun transactionDetailsShowTheTransactionPassedIn() {
        val transaction = MboTransaction(
            id = "txn-1",
            description = MboTransaction.TransactionDescription(value = "Office supplies"),
            amount = MboTransaction.Currency(BigDecimal("42.50")),
            notes = "Printer paper",
        )
        val intent = MboTransactionDetailsActivity.createIntent(
            app,
            ActivityIntentFactory.Companion.TransactionReference("acc-1", "txn-1", true, transaction)
        )

        val activity = Robolectric.buildActivity(MboTransactionDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertNotNull(activity.attachmentsViewModelFactory)
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Office supplies") })
        assertTrue(texts.toString(), texts.any { it.contains("Printer paper") })
    }

    @Test
    fun transactionListIsInjectedAndShowsTheAccount() {
        val account = PriveTro(
            resourceId = "acc-1",
            nickname = "Operating account",
            position = PriveTro.Position(ledgerBalance = BigDecimal("1200.00"), availableBalance = BigDecimal("1000.00")),
        )
        val intent = MboTransactionListActivity.createIntent(app, account)

        val activity = Robolectric.buildActivity(MboTransactionListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The component hands the screen the app's intent factory and feature flags, and the list
        // view model titles the screen with the account's nickname.
        assertNotNull(activity.activityIntentFactory)
        assertNotNull(activity.featureFlagManager)
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.contains("Operating account"))
    }

    /** The texts that the activity's Compose content shows, in order. */
    private fun composeTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::collect)
        }
        fun find(view: View) {
            if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        return texts
    }
}
