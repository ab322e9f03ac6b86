/*
 * Opens the statements screen for a transaction account and checks three things. The loaded
 * statements come out in order; tapping a statement row hands a PDF viewer a file that starts with
 * the PDF header; and two date picker requests in a row leave one picker in the footer. Each test
 * builds its own activity from the navigator's intent and waits until the smoother's items hold at
 * least one StatementItem before acting.
 */
package au.com.valrevan.accountv2.view.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.datepicker.DatePickerModal
import app.intents2.IntentNavigator
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.statement.view.item.StatementItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Polls up to 100 times, idling the main looper and then sleeping 20 ms, which gives other
        // threads about two seconds to post the loaded statements. If none arrive, the list stays
        // empty and the assertions below fail.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            statements = activity.getSmootherImpl().items.filterIsInstance<StatementItem>()
            if (statements.isNotEmpty()) break
            Thread.sleep(20)
        }

        assertEquals(listOf("STMT-0002", "STMT-0001"), statements.map { it.item.statementId })
        // Paired by index with the ids above, so each statement's end date is checked along with
        // its place.
        assertEquals(listOf("2026-11-30", "2026-10-31"), statements.map { it.item.statementToDate })
    }

    @Test
    fun aStatementOpensAsAPdf() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val account = Account(id = "ACC-0001", token = "TOKEN-0001", product = Product(productType = "transaction"))
        val activity = Robolectric.buildActivity(AccountStatementActivity::class.java, IntentNavigator().openAccountStatement(account)).setup().get()
        idleMainLooperUntil { activity.getSmootherImpl().items.any { it is StatementItem } }

        val list = activity.recyclerView
        // Searches only laid-out children, matched by adapter position to the first StatementItem;
        // first throws if that row is off screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { list.getChildAdapterPosition(it) == activity.getSmootherImpl().items.indexOfFirst { item -> item is StatementItem } }
        row.performClick()
        var chooser: Intent? = null
        // nextStartedActivity takes the intent off the queue, so the elvis keeps an intent already
        // taken when later polls return null.
        idleMainLooperUntil { chooser = shadowOf(activity).nextStartedActivity ?: chooser; chooser != null }

        @Suppress("DEPRECATION")
        val view = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        // The file the viewer is handed holds the statement's PDF.
        val file = listOfNotNull(app.cacheDir, app.filesDir, app.externalCacheDir, app.getExternalFilesDir(null))
            .flatMap { it.walkTopDown().toList() }.first { it.isFile && it.name == view.data!!.lastPathSegment }
        // A PDF file begins with the characters "%PDF".
        assertEquals("%PDF", file.readText().take(4))
    }

    @Test
    fun askingForADateAgainWhileThePickerIsOpenShowsOnePicker() {
        val account = Account(id = "ACC-0001", token = "TOKEN-0001", product = Product(productType = "transaction"))
        val activity = Robolectric.buildActivity(AccountStatementActivity::class.java, IntentNavigator().openAccountStatement(account)).setup().get()
        idleMainLooperUntil { activity.getSmootherImpl().items.any { it is StatementItem } }

        // From date, then to date before the first picker was closed.
        activity.showDatePicker(System.currentTimeMillis(), true)
        activity.showDatePicker(System.currentTimeMillis(), false)
        // Idled only after both calls, so both requests are made before the queued work of either
        // one runs.
        ShadowLooper.idleMainLooper()

        val footer = activity.footerLayout
        assertEquals(1, (0 until footer.childCount).count { footer.getChildAt(it) is DatePickerModal })
    }
}
