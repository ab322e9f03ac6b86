package au.com.valrevan.mbo.accounts.view.activity

import android.os.Looper
import au.com.valrevan.composeTexts
import java.time.Duration
import androidx.lifecycle.ViewModelProvider
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState
import mbo.accounts.viewmodel.MboAllAccountsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The business banking all-accounts screen, injected through its component: its view model reads
 * the first page of accounts from the account repository (the mock environment's account list).
 */
@RunWith(RobolectricTestRunner::class)
class MboAllAccountsActivityTest {

    @Test
    fun listsTheFirstPageOfAccounts() {
        val activity = Robolectric.buildActivity(MboAllAccountsActivity::class.java).setup().get()
        // The screen's view model, made by the injected factory when the screen first composed; the
        // accounts load off the main thread, so the test waits for the first page (up to 5 seconds).
        val viewModel = ViewModelProvider(activity)[MboAllAccountsViewModel::class.java]
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if ((viewModel.getUiState().pageState as? SearchResultState)?.accountItemDataList?.isNotEmpty() == true) return@repeat
            Thread.sleep(100)
        }
        val page = viewModel.getUiState().pageState as SearchResultState

        val texts = composeTexts(activity)

        assertTrue(texts.toString(), texts.contains("All accounts"))
        assertEquals(listOf("mbo-acc-1", "mbo-acc-2"), page.accountItemDataList.map { it.resourceId })
        assertEquals("Operating account", page.accountItemDataList.first().accountName)
        // The last page ends the list with its notice rather than a load-more row.
        assertTrue(page.footerState is SearchResultState.FooterState.BottomInfoFooter)
    }
}
