package au.com.valrevan.mbo.accounts.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.composeTexts
import app.intents.ActivityIntentFactory
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.math.BigDecimal
import java.time.Duration
import mbo.accounts.viewmodel.MboTransactionListViewModel
import org.junit.Assert.assertEquals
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
        // The office supplies were paid by BPAY (the mock's derived flags): the list gives them the BPAY icon.
        idleMainLooperUntil { "Office supplies" in laidOutComposeTexts(activity) }
        val list = ViewModelProvider(activity)[MboTransactionListViewModel::class.java]
        assertEquals(R.drawable.bpay, list.getScreenState().transactionItemDataList.first { it.transactionId == "mbo-txn-1" }.icon)
    }

    /**
     * A transaction changed on its details screen comes back to the list by id: the list asks for it again (mock
     * getOmniMboTransactionDetails) and shows it as the service now holds it, with its notes.
     */
    @Test
    fun aTransactionChangedOnItsDetailsIsShownAsTheServiceHoldsIt() {
        val account = PriveTro(resourceId = "acc-1", nickname = "Operating account")
        val activity = Robolectric.buildActivity(MboTransactionListActivity::class.java, MboTransactionListActivity.createIntent(app, account)).setup().get()
        idleMainLooperUntil { "Office supplies" in laidOutComposeTexts(activity) }
        val list = ViewModelProvider(activity)[MboTransactionListViewModel::class.java]
        fun officeSupplies() = list.getScreenState().transactionItemDataList.first { it.transactionId == "mbo-txn-1" }
        assertEquals(null, officeSupplies().note)

        clickComposeText(activity, "Office supplies")
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MboTransactionDetailsActivity::class.java.name, details.component!!.className)
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, Intent().putExtra("updated_transaction_id_list", arrayOf("mbo-txn-1")))

        idleMainLooperUntil { officeSupplies().note != null }
        assertEquals("Printer paper", officeSupplies().note)
    }
}
