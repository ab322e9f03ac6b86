/*
 * Tests two parts of the payable list view model: merging payee lists into one sorted list with
 * letter headers, and bringing back the full list after a search is closed. Each test builds the
 * view model from a fresh SavedStateHandle, a PayableListSource and a ResourceProvider made with a
 * dynamic proxy. In the merge test, the proxy throws on every call, so the merge must work without
 * any resource strings. The search test drives the view model through its public calls and reads
 * the all-payables section of its screen state after each step, waiting for the view model to
 * settle before it checks.
 */
package app.payee4

import androidx.lifecycle.SavedStateHandle
import app.constants3.PayeeListItem
import app.util3.ResourceProvider
import au.com.valrevan.idleMainLooperUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payables.interactors.PayableDirection
import payables.interactors.PayableListSource
import payables.interactors.PayableListSource.Companion.PayableListPage
import payments.ui.screen.MboPayableListScreenState.ListSectionState.NoMatchedPayables
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.BottomInfoFooter
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter
import payments.ui.screen.MboPayableListScreenState.ScreenType.ErrorScreen
import payments.ui.screen.MboPayableListScreenState.ScreenType.NoPayablesScreen
import java.lang.reflect.Proxy

/**
 * Runs under Robolectric with a plain Application instead of the app's own, so the view model gets
 * a main looper that the test can wait on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MboPayableListViewModelTest {

    /** A list source with no payables: the view model's initial load finds an empty page. */
    private class EmptySource : PayableListSource {
        override val listType = PayableDirection.PAY_FROM
        override val selectedPayable: PayeeListItem.AccountItemData? = null
        override suspend fun onPayableSelected(payableItem: PayeeListItem) {}
        /**
         * Answers every load with an empty page and no next page. Search words, tokens and the
         * favourites flag are all ignored.
         */
        override suspend fun loadPage(
            isFavoritePayables: Boolean,
            forceRefresh: Boolean,
            searchKeyWords: String?,
            nextPageToken: String?,
            existingPayables: List<PayeeListItem>?
        ) = PayableListPage(emptyList(), hasNextPage = false, nextPageToken = null)
        override val isLoadMoreEnabled = false
        override val title = "Search"
        override val subtitle = "Favourites"
        override val footer = "All"
        /**
         * These fixed texts and screen pieces fill the rest of the interface. The tests check only
         * the list contents, not these values.
         */
        override val header: NoMatchedPayables? = null
        override val heading = "Pay from"
        override val hint = ErrorScreen("error")
        override val message: BottomInfoFooter? = null
        override val leftAction: ErrorFooter? = null
        override val rightAction: ErrorFooter? = null
        override val emptyStateTexts = NoPayablesScreen("none", "no accounts")
    }

    /**
     * The name is used as the id, account name and key, so each payee can be told apart by name
     * alone. The branch and account number are the same for every payee.
     */
    private fun payee(name: String) = PayeeListItem.PayeeItemData(
        payeeId = name, accountName = name, bsb = "000000", accountNumber = "1",
        payeeStatue = null, key = name,
    )

    @Test
    fun mergeSortsByNameAndMarksTheFirstItemOfEachLetter() = runBlocking {
        // Any call on this proxy fails the test, so the merge cannot read resources.
        val resources = Proxy.newProxyInstance(
            ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)
        ) { _, method, _ -> error("not expected: ${method.name}") } as ResourceProvider
        val viewModel = MboPayableListViewModel(SavedStateHandle(), EmptySource(), resources)

        // Merges one list holding only Carl with a second list holding the other three payees, out
        // of order and in mixed case.
        val merged = viewModel.mergeNewPayableListAndAddHeaders(
            listOf(payee("Carl")),
            listOf(payee("bob"), payee("Ann"), payee("amy")),
        )

        // The order ignores case: "amy" comes before "Ann" because 'm' comes before 'n'. A
        // case-sensitive sort would give Ann, Carl, amy, bob.
        assertEquals(listOf("amy", "Ann", "bob", "Carl"), merged.map { it.getDisplayName() })
        // The merged items carry their position, from 0 to 3, as their key, not the name key that
        // payee() set.
        assertEquals(listOf(0, 1, 2, 3), merged.map { it.key })
        // Only the first item of each letter gets a header. amy takes "A", so Ann gets null, and
        // bob and Carl each start a new letter.
        assertEquals(listOf("A", null, "B", "C"), merged.map { it.header })
    }

    @Test
    fun closingTheSearchShowsTheFullListOnce() {
        // Takes every member from EmptySource except loadPage.
        val source = object : PayableListSource by EmptySource() {
            override suspend fun loadPage(
                isFavoritePayables: Boolean,
                forceRefresh: Boolean,
                searchKeyWords: String?,
                nextPageToken: String?,
                existingPayables: List<PayeeListItem>?
            ): PayableListPage {
                val all = listOf(payee("Ann"), payee("bob"), payee("Carl"))
                // The favourites list is always empty. The full list filters by a case-sensitive
                // substring: "bo" keeps only bob, and null keywords become "", which keeps all
                // three.
                val items = if (isFavoritePayables) emptyList() else all.filter { it.accountName.contains(searchKeyWords.orEmpty()) }
                return PayableListPage(items, hasNextPage = false, nextPageToken = null)
            }
        }
        // Every call on this resource proxy answers with the empty string, so any lookup the
        // screen state makes returns without failing.
        val resources = Proxy.newProxyInstance(
            ResourceProvider::class.java.classLoader, arrayOf(ResourceProvider::class.java)
        ) { _, _, _ -> "" } as ResourceProvider
        val viewModel = MboPayableListViewModel(SavedStateHandle(), source, resources)
        // Gives null while the all-payables section is not a search result, so the waits below
        // keep polling until it is one.
        fun allNames() = (viewModel.payableListScreenState.allListSectionState as? SearchResultState)
            ?.payableItemDataList?.map { it.getDisplayName() }
        // Waits until the first load has put all three payees into the section.
        idleMainLooperUntil { allNames()?.size == 3 }
        // Sets the typed keywords first, then runs the search for those same words directly rather
        // than as an automatic search.
        viewModel.onKeyWordsChanged("bo")
        viewModel.searchPayables("bo", isAutoSearch = false)
        // The filter in the source above leaves only bob for "bo".
        idleMainLooperUntil { allNames() == listOf("bob") }

        // Closes the search. The full list only counts as back once Ann, who did not match "bo",
        // shows again.
        viewModel.resetSearch()
        idleMainLooperUntil { allNames()?.contains("Ann") == true }

        // An exact match shows the three payees in name order, each one appearing once with no
        // repeats.
        assertEquals(listOf("Ann", "bob", "Carl"), allNames())
    }
}
