/*
 * Hosts a Compose search screen: it injects its dependencies, builds a SearchViewModel for the
 * SearchMode passed in the launching intent, and renders PBSearchNavigation inside the app
 * Scaffold. Chart, filter and transaction callbacks from the screen arrive through the implemented
 * listener interfaces and are forwarded to the view model or turned into activity launches.
 * Results from the details and edit screens come back through two result launchers that tell the
 * view model to refresh or submit. Scrolling to the last list item asks the view model for the
 * next page.
 */
package au.com.valrevan.banking.pbsearch.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.transaction.view.activity.ValteLorActivity
import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity
import au.com.valrevan.view.BaseActivity
import app.stats.chart.AbstractChartFragment
import app.stats.chart.CategoryChartFragment
import app.stats.chart.ChartIndexFragment
import com.valrevan.service.api.stats.model.Span
import image.api.ImageLoader
import app.compose.LocalImageLoader
import injection.PbSearchComponent
import pbsearch.PreferencesModelFactory
import app.pbsearch.di.PBSearchNavigation
import app.pbsearch.di.SearchInsightsListener
import app.pbsearch.di.TransactionListener
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.core.StringValidator
import pbsearch.viewmodel.RecentSearchesRepository
import pbsearch.viewmodel.SearchViewModel
import java.io.File
import javax.inject.Inject

class PbSearchActivity : BaseActivity(), CategoryChartFragment.PieChartInteractionListener,
    ChartIndexFragment.ChartIndexListener, AbstractChartFragment.ChartSelectionListener, SearchInsightsListener,
    TransactionListener {

    @Inject lateinit var searchViewModelFactory: SearchViewModel.SearchViewModelFactory
    /**
     * Assigned in onCreate; the result callbacks and listener methods read it, so they rely on
     * onCreate having run first.
     */
    private lateinit var viewModel: SearchViewModel
    @Inject lateinit var recentSearchModel: RecentSearchesRepository
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val transactionDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result carrying a transaction id string refreshes that one transaction; a
            // missing extra leaves the list unchanged.
            val transactionId = result.data?.getStringExtra("extra_transaction")
            if (transactionId != null) viewModel.onTransactionsChanged(listOf(transactionId))
        }
    }

    private val valteLorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 10024) {
            // Runs only for result code 10024 from the edit screen; any other code, including a
            // cancel, does nothing.
            viewModel.submitSelectedTransactionIds()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launching intent must carry a SearchMode under this key, otherwise the cast throws
        // before anything else runs.
        val mode = intent.extras?.getSerializable("pb_search_mode_extra") as SearchMode
        // Injection runs before super.onCreate, so the lateinit fields are set before anything
        // later in onCreate reads them.
        PbSearchComponent.builder().appComponent(getAppComponent(this)).module(PreferencesModelFactory()).build()
            .inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            this, SearchViewModel.factory(searchViewModelFactory, mode, recentSearchModel)
        )[SearchViewModel::class.java]
        // Runs on every onCreate, including after a configuration change, even though the view
        // model instance itself may be reused.
        when (mode) {
            is SearchMode.GlobalSearch -> viewModel.initGlobalSearch()
            is SearchMode.AccountSearch -> viewModel.initAccountSearch(mode.accountId)
        }
        setContent {
            CompositionLocalProvider(LocalImageLoader provides imageLoader) {
                Scaffold {
                    val listState = rememberLazyListState()
                    // True while the last item of the list is visible
                    val isLastPage by remember {
                        derivedStateOf {
                            val totalItemsCount = listState.layoutInfo.totalItemsCount
                            val visibleItemsList = listState.layoutInfo.visibleItemsInfo
                            // With 20 items and visible indices 12 to 19, the last visible index
                            // 19 equals 20 - 1, so this is true. On an empty list, lastOrNull
                            // gives null and null never equals -1, so it stays false.
                            visibleItemsList.lastOrNull()?.index == totalItemsCount - 1
                        }
                    }
                    // Keyed on isLastPage, so loadMore fires once each time the value turns true,
                    // not on every recomposition. Once new items extend the list, the value drops
                    // to false and can fire again.
                    LaunchedEffect(isLastPage) { if (isLastPage) viewModel.loadMore() }
                    PBSearchNavigation(
                        finishActivity = { finish() },
                        onClickEdit = { openValteLor() },
                        lazyColumnListState = listState, searchViewModel = viewModel,
                        this@PbSearchActivity, this@PbSearchActivity
                    )
                }
            }
        }
    }

    override fun onFileSelected(fileName: String, path: String) {
        val file = File(path)
        val mimeType = StringValidator.getMimeType(path)
        val intent = Intent(Intent.ACTION_VIEW)
        // Wraps the file in a content URI for the app's authority and tags it with the MIME type
        // derived from the path, so a chooser can offer viewer apps.
        intent.setDataAndType(intent.fileProviderUri(this, "au.com.valrevan.banking", file), mimeType)
        startActivity(Intent.createChooser(intent, resources.getString(ResourceIds.chooser_share_file)))
    }

    override fun onPositionSelected(position: Int) = viewModel.setSelectedTagPosition(position)

    override fun onCloseRequested() = Unit

    override fun onTransactionSelected(pastTransaction: Transaction, resourceId: String) {
        val intent = TransactionDetailsActivity.newTransactionIntent(
            this,
            pastTransaction,
            resourceId,
            TransactionDetailsActivity.TransactionDetailsEntry.SEARCH
        )
        // The details screen's result comes back through transactionDetailsLauncher, which
        // refreshes the edited transaction.
        activityLauncher.launch(this, intent, transactionDetailsLauncher)
    }

    override fun onEventSelected(eventItem: String) = Unit

    override fun onFilterSelected(filter: String) = viewModel.selectNode(filter)

    override fun onNodeSelected(node: Node, span: Span) = viewModel.onNodeSpanSelected(node, span)

    override fun onPageChanged(currentPage: Int) = viewModel.setSelectedStatsTab(currentPage)

    override fun onMonthSelected(selectedMonth: Int) = Unit

    private fun openValteLor() {
        val intent = ValteLorActivity.newIntent(
            this, viewModel.transactions.toMutableList(), 1241
        )
        activityLauncher.launch(this, intent, valteLorLauncher)
    }
}
