/*
 * Exercises the transaction search view model over the app component's mock data. It checks a
 * dashboard search's results, multi-select with back handling, and clearing the query. A shared
 * builder gives each test a fresh component with a saved account and refreshed tokens, then builds
 * the view model for the given mode. Every test calls initGlobalSearch and waits for
 * showTransactions before reading results. Results are read by flattening the per-day groups into
 * one list.
 */
package pbsearch.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.search.model.SearchMode
import eu.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pbsearch.PreferencesModelFactory

/**
 * The transaction search's view model as the app builds it (SearchProviderFactory from the app
 * component's parts, the recent searches from PreferencesModelFactory), on the mock environment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SearchViewModelOnMockTest {

    private fun viewModel(mode: SearchMode): SearchViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val c = app.createAppComponent()
        // As registration and the PIN login leave it: a saved user account, a session with time left.
        val account = c.userAccountManager().createAccount(forceDefault = true)
        c.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        c.sessionManager().refreshTokens("refresh", "access", "login")
        // All eleven Provider lambdas call into the same component c. The repositories they hand
        // out therefore see the account and tokens set just above.
        val factory = SearchProviderFactory.create(
            Provider { c.analytics() }, Provider { c.transactionRepositoryImpl() }, Provider { c.appEnvironment() },
            Provider { c.defaultErrorHandler() }, Provider { c.accountApi() }, Provider { c.statsRepository() },
            Provider { c.featureFlags() }, Provider { c.timeProvider() }, Provider { c.resourceProvider() },
            Provider { c.toolTipModel() }, Provider { c.keyValueStore2() },
        )
        // provide wraps the factory, and its get() yields the object whose create takes the search
        // mode and a preferences model built over the component's preference repository.
        return SearchProviderFactoryImpl.provide(factory).get()
            .create(mode, PreferencesModelFactory().create(c.preferenceRepository()))
    }

    /**
     * Flattens the day-grouped models into one list of transactions in display order, so names and
     * credit flags can be checked across days. The size of transactionModelList counts groups, not
     * transactions.
     */
    private fun SearchViewModel.results() =
        uiState.searchMainScreenState.transactionSearchListState.transactionModelList.flatMap { it.transactions }

    @Test
    fun aSearchFromTheDashboardListsTheFoundTransactionsByDay() {
        // The query given to GlobalSearch becomes the search text, and the test later checks it as
        // searchQuery.
        val viewModel = viewModel(SearchMode.GlobalSearch(false, "Salary"))
        viewModel.initGlobalSearch()
        idleMainLooperUntil { viewModel.uiState.searchMainScreenState.transactionSearchListState.showTransactions }

        // The first argument is the failure message, so a mismatch prints the whole list state.
        // The expected order is the debit first, then the credit, across two day groups.
        assertEquals(
            viewModel.uiState.searchMainScreenState.transactionSearchListState.toString(),
            listOf("Corner Grocer", "Salary"), viewModel.results().map { it.mostFriendlyNameLabel },
        )
        assertEquals(listOf(false, true), viewModel.results().map { it.isCredit })
        assertEquals("Salary", viewModel.uiState.searchMainScreenState.searchQuery)
        assertEquals(2, viewModel.uiState.searchMainScreenState.transactionSearchListState.transactionModelList.size)
    }

    @Test
    fun selectingForBatchEditHandsOnTheSelectionAndBackLeavesSelectionFirst() {
        val viewModel = viewModel(SearchMode.GlobalSearch(false, "Salary"))
        viewModel.initGlobalSearch()
        idleMainLooperUntil { viewModel.uiState.searchMainScreenState.transactionSearchListState.showTransactions }

        // Selecting all puts both found transactions into transactions and switches on
        // multi-select mode.
        viewModel.selectAllTransactions(true)
        assertEquals(2, viewModel.transactions.size)
        assertTrue(viewModel.uiState.searchMainScreenState.isMultiSelectMode)

        // The first back press is taken up by leaving selection: it returns false and empties the
        // selection. Only the second press returns true.
        assertFalse(viewModel.handleBackPress())
        assertTrue(viewModel.transactions.isEmpty())
        assertTrue(viewModel.handleBackPress())
    }

    @Test
    fun clearingTheSearchFieldGoesBackToTheLanding() {
        val viewModel = viewModel(SearchMode.GlobalSearch(false, "Salary"))
        viewModel.initGlobalSearch()
        idleMainLooperUntil { viewModel.uiState.searchMainScreenState.transactionSearchListState.showTransactions }

        // Clearing empties the flattened results and brings back a landing state, with no looper
        // idle needed before the checks.
        viewModel.clearSearch()

        assertTrue(viewModel.results().isEmpty())
        assertTrue(viewModel.uiState.searchMainScreenState.landingState != null)
    }
}
