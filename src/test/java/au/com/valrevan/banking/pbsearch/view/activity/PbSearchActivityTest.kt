/*
 * Creates a default account, sets its details and gives the session tokens, then opens the search
 * screen with the app's intent for a global search. It reads the results from the activity's
 * SearchViewModel rather than from views. The second test selects every found transaction and
 * starts ValteLorActivity with them, sets a note through its presenter and presses the primary
 * button. It then builds the result screen from the intent the edit screen started for a result.
 * Robolectric records started activities without running them, so each screen is built here in
 * turn.
 */
package au.com.valrevan.banking.pbsearch.view.activity

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.search.model.SearchMode
import android.widget.TextView
import au.com.valrevan.transaction.view.activity.ValteLorActivity
import au.com.valrevan.transaction.view.activity.ValteLorResultActivity
import au.com.valrevan.visibleTexts
import mqui.customview.MqStickyButton
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import resources.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pbsearch.viewmodel.SearchViewModel

/**
 * The dashboard's transaction search, opened with the intent IntentNavigator.openPbSearch builds, lists what the mock
 * finds; the batch edit, opened with those transactions as its edit action (openValteLor) opens it, saves a note for
 * them all and hands the outcome to the result screen, which lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PbSearchActivityTest {

    /**
     * The order matters: the account exists and the session holds tokens before the intent and the
     * activity are built.
     */
    private fun openSearch(term: String): Pair<PbSearchActivity, SearchViewModel> {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val c: AppComponent = app.createAppComponent()
        val account = c.userAccountManager().createAccount(forceDefault = true)
        c.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        c.sessionManager().refreshTokens("refresh", "access", "login")
        val intent: Intent = c.intentNavigator().openPbSearch(SearchMode.GlobalSearch(false, term))
        val activity = Robolectric.buildActivity(PbSearchActivity::class.java, intent).setup().get()
        // The activity's own view model (the provider hands back the one it made).
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
        return activity to viewModel
    }

    @Test
    fun aSearchFromTheDashboardListsTheFoundTransactions() {
        val (_, viewModel) = openSearch("Salary")
        // The lambda reads uiState again on each call, so the wait and the asserts see the latest
        // state rather than a snapshot.
        val list = { viewModel.uiState.searchMainScreenState.transactionSearchListState }
        idleMainLooperUntil { list().showTransactions }

        // Transactions are flattened across the list's groups in order, so the expected order is
        // part of the check.
        assertEquals(listOf("Corner Grocer", "Salary"), list().transactionModelList.flatMap { it.transactions }.map { it.mostFriendlyNameLabel })
        assertEquals("Salary", viewModel.uiState.searchMainScreenState.searchQuery)
    }

    @Test
    fun theFoundTransactionsAreEditedTogetherAndTheResultListsThem() {
        val (search, viewModel) = openSearch("Salary")
        idleMainLooperUntil { viewModel.uiState.searchMainScreenState.transactionSearchListState.showTransactions }
        // Selecting all must put both found transactions into viewModel.transactions, which the
        // batch edit is then given.
        viewModel.selectAllTransactions(true)
        assertEquals(2, viewModel.transactions.size)

        // As openValteLor opens the batch edit from the search's edit action.
        val edit = Robolectric.buildActivity(
            ValteLorActivity::class.java, ValteLorActivity.newIntent(search, viewModel.transactions.toMutableList(), 1241)
        ).setup().get()
        // The count shown is the number of transactions handed in the intent.
        assertEquals("2", edit.findViewById<TextView>(R.id.txtCount).text.toString())

        // The note is set through the presenter rather than typed into a field.
        edit.presenter.setNotes("Team lunch")
        clickStickyButton(edit.findViewById<MqStickyButton>(R.id.btnPrimary))
        val started = shadowOf(edit)
        // The edit screen starts the result screen for a result, so the test waits until that
        // start has been recorded.
        idleMainLooperUntil { started.peekNextStartedActivityForResult() != null }
        val resultIntent = started.nextStartedActivityForResult.intent
        assertEquals(ValteLorResultActivity::class.java.name, resultIntent.component?.className)

        // The result screen is built from that recorded intent, so it gets exactly what the edit
        // screen passed it.
        val result = Robolectric.buildActivity(ValteLorResultActivity::class.java, resultIntent).setup().get()
        idleMainLooperUntil { visibleTexts(result).any { "Salary" in it } }
        val texts = visibleTexts(result)
        assertTrue(texts.toString(), texts.any { "Corner Grocer" in it })
        assertTrue(texts.toString(), texts.any { "Salary" in it })
    }
}
