/*
 * Shows one business account's transactions in Compose over a blurred wallpaper: a header with the
 * balances, then rows under date headers, then a loader or a pagination footer. The account comes
 * from the launch intent and reaches the list view model through saved state. That view model
 * supplies the screen state and loads the next page when the footer is clicked or the last item
 * scrolls into view. Details and search are opened through one launcher, whose result lists the
 * changed transaction ids, so only those are refreshed. The settings icon asks the view model,
 * which sets a dialog state that opens the settings launcher once.
 */
package au.com.valrevan.mbo.accounts.view.activity

import accounts.ui.MboPaginationFooter
import accounts.ui.MboTransactionItemData
import accounts.ui.MboTransactionListHeader
import accounts.ui.MboTransactionStickyHeader
import analytics2.trackScreenEvent
import analytics2.trackScreen
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.core.os.bundleOf
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.compose.CommonTopAppBar
import app.compose.ComposeFullScreenError
import app.core.FeatureFlags
import app.intents.ActivityIntentFactory
import app.transactions.settings.TransactionListSettingsLauncher
import app.ui.theme.MqTheme
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.wallpaper2.BlurredWallpaperState
import app.wallpaper2.ObserveStateForWallpaper
import app.wallpaper2.WallpaperViewModel
import au.com.valrevan.R
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState
import au.com.valrevan.repository.omnichannel.account.PriveTro
import components.LoadingIndicator
import javax.inject.Inject
import mbo.accounts.viewmodel.MboManageAttachmentViewModel
import mbo.accounts.viewmodel.MboTransactionListViewModel
import mbo.inject.MboTransactionListComponent
import transaction.TransactionListItem
import transaction.TransactionRow

/**
 * The transactions of one business account, page by page under the account's balances, over the
 * app's wallpaper. A row opens the transaction's details; the header's action opens a payment
 * from the account, the search icon the account's transaction search and the settings icon the
 * transaction list settings.
 */
class MboTransactionListActivity : MboAttachmentActivity() {

    /**
     * Builds the search and payments intents from the account.
     */
    @Inject
    lateinit var activityIntentFactory: ActivityIntentFactory

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    @Inject
    lateinit var attachmentsViewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Passed to viewModels as the factory itself, with no per-activity arguments.
     */
    @Inject
    lateinit var wallpaperViewModelFactory: ViewModelFactory2<WallpaperViewModel>

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Read lazily from the launch intent, and null when the extra is missing or of another type.
     * The typed overload needs Android 13.
     */
    private val account: PriveTro? by lazy {
        if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(EXTRA_ACCOUNT_NODE, PriveTro::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_ACCOUNT_NODE) as? PriveTro
        }
    }

    /** The view model reads the account from its saved state under the intent's key. */
    private val viewModel: MboTransactionListViewModel by viewModels {
        // With a null account, bundleOf stores a null value under the key.
        viewModelFactory.create(this, bundleOf(EXTRA_ACCOUNT_NODE to account))
    }

    private val attachmentsViewModel: MboManageAttachmentViewModel by viewModels {
        attachmentsViewModelFactory.create(this)
    }

    private val wallpaperViewModel: WallpaperViewModel by viewModels { wallpaperViewModelFactory }

    /**
     * lateinit because it is built from the activity in onCreate. It must exist before the
     * content's dialog effect calls show on it.
     */
    private lateinit var settingsLauncher: TransactionListSettingsLauncher

    /** The details and search screens hand back the ids of the transactions changed there. */
    private val transactionsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleUpdatedTransactions(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Created before setContent for that reason. onOk ignores a null settings result.
        settingsLauncher = TransactionListSettingsLauncher(
            activity = this,
            onOk = { settings -> settings?.let { viewModel.onTransactionListSettingsChanged(it) } }
        )
        setContent {
            Scaffold(content = { TransactionListContent() })
        }
    }

    /**
     * Runs on every resume, so coming back from details, search or payments records the screen
     * again.
     */
    override fun onResume() {
        super.onResume()
        analytics.trackScreen(ScreenName.ACCOUNT_ACTIVITY.label)
        MeltaTecSdk.setContext(Screen.m_account_activity)
    }

    private fun injectDependencies() {
        // Builds the component on top of the app component and fills the @Inject fields before
        // super.onCreate.
        MboTransactionListComponent.builder()
            .dependencies(getAppComponent())
            .build()
            .inject(this)
    }

    // The list has no attachment picking of its own.
    override fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent) {
    }

    @Composable
    private fun TransactionListContent() {
        ObserveStateForWallpaper(wallpaperViewModel)
        // BlurredWallpaperState may give null, and then no background image is drawn under the
        // column.
        val wallpaper = BlurredWallpaperState(wallpaperViewModel)
        val screenState = viewModel.getScreenState()

        Box(modifier = Modifier.fillMaxSize()) {
            if (wallpaper != null) {
                Image(
                    bitmap = wallpaper,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(modifier = Modifier.fillMaxSize()) {
                // The top bar's action opens search, and its navigation icon closes the screen.
                CommonTopAppBar(
                    title = screenState.title,
                    backgroundColor = MqTheme.colors.surface,
                    actionIconRes = R.drawable.ic_search,
                    actionContentDescription = "Search",
                    onActionClick = { openSearch() },
                    onNavigationClick = { finish() },
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // The click only tells the view model. The dialog opens from the effect below
                    // once the view model sets the Shown state.
                    IconButton(onClick = { viewModel.onClickTransactionListSettings() }) {
                        Icon(Icons.Filled.Settings, contentDescription = "Transaction list settings")
                    }
                }
                TransactionList(screenState)
            }
        }

        // The settings dialog is shown once per request of the view model.
        val dialogState = viewModel.getErrorState()
        // Keyed on the state, so the effect reruns each time the state changes. Dismissing right
        // after show resets the state, so the next request is a fresh change and shows the dialog
        // again.
        LaunchedEffect(dialogState) {
            if (dialogState is MboTransactionListViewModel.SettingsDialogState.Shown) {
                settingsLauncher.show(dialogState.value)
                viewModel.dismissErrorState()
            }
        }
    }

    @Composable
    private fun TransactionList(screenState: MboTransactionListScreenState) {
        val listState = rememberLazyListState()
        val errorState = screenState.errorState

        // The first page's loader, until that page or its error comes.
        if (errorState == null && screenState.isLoading && screenState.transactionItemDataList.isEmpty()) {
            LoadingIndicator()
            // Returning here also skips the scroll effects below, so no load-more is asked while
            // the first page loads. The top bar above stays in place.
            return
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("TEST_TAG_MBO_TRANSACTION_LIST"),
            state = listState,
        ) {
            // The balance header is always item 0, whatever the error or loading state.
            item {
                MboTransactionListHeader(
                    available = screenState.available,
                    balance = screenState.balance,
                    onClickIWT = { openPayments() },
                )
            }

            // Both error kinds render the same full-screen error inside the list, under the
            // header, with a refresh as the retry.
            when (errorState) {
                is MboTransactionListScreenState.ErrorState.LoadingError -> item {
                    ComposeFullScreenError(
                        title = errorState.title,
                        message = errorState.description,
                        onRetry = { viewModel.refresh() },
                    )
                }

                is MboTransactionListScreenState.ErrorState.NoTransactions -> item {
                    ComposeFullScreenError(
                        title = errorState.title,
                        message = errorState.description,
                        onRetry = { viewModel.refresh() },
                    )
                }

                null -> Unit
            }

            itemsIndexed(screenState.transactionItemDataList) { index, item ->
                val date = item.transactionDate
                // Rows without a date get no header, so date headers appear only where the view
                // model set a date.
                if (date != null) {
                    MboTransactionStickyHeader(
                        startText = date,
                        endText = item.transactionTimeSince.orEmpty(),
                    )
                }
                TransactionRow(
                    Modifier,
                    item.toListItem(),
                    { openTransactionDetails(item) },
                    null,
                    null,
                )
                // In a lazy list this runs each time the row enters composition, which happens
                // again when it scrolls back into view. Each run reports the row's index and id to
                // the view model.
                LaunchedEffect(item.transactionId) {
                    viewModel.onLoadTransactionItem(index, item.transactionId)
                }
            }

            val footerState = screenState.footerState
            // While a later page loads, a spinner takes the footer's place. Otherwise the footer,
            // when the state has one, offers a manual load.
            if (screenState.isLoading && screenState.transactionItemDataList.isNotEmpty()) {
                item { LoadingIndicator() }
            } else if (footerState != null) {
                item {
                    MboPaginationFooter(footerState = footerState, onClick = { viewModel.loadMoreTransactions() })
                }
            }
        }

        // Asks for the next page when the last row comes into view.
        val isAtBottom by remember {
            derivedStateOf {
                // For example, 22 items (header, 20 rows, footer) make the total 22, and
                // isAtBottom turns true when item 21 is the last visible. An empty layout gives 0
                // >= -1, which is also true, hence the non-empty check below.
                val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                lastVisible >= listState.layoutInfo.totalItemsCount - 1
            }
        }
        // Keyed on the boolean, so a load is asked only when it flips to true, not on every scroll
        // frame. A second automatic request needs the user to scroll away and back.
        LaunchedEffect(isAtBottom) {
            if (isAtBottom && screenState.transactionItemDataList.isNotEmpty()) {
                viewModel.loadMoreTransactions()
            }
        }
    }

    /** A row: the description and amount, with the category and tags under them. */
    private fun MboTransactionItemData.toListItem() = TransactionListItem(
        index = transactionIndex,
        id = transactionId,
        description = description,
        amount = amount,
        subtitle = listOfNotNull(
            status,
            category.takeIf { it.isNotEmpty() },
            tags?.joinToString(", ")?.takeIf { it.isNotEmpty() },
        ).joinToString(" · ").takeIf { it.isNotEmpty() },
        useIndexAsKey = isDuplicatedId,
    )

    private fun openTransactionDetails(item: MboTransactionItemData) {
        val account = account
        // Without an account, the reference carries an empty resource id and is not editable.
        // Otherwise canTransact decides whether the details screen may edit.
        val intent = MboTransactionDetailsActivity.createIntent(
            this,
            ActivityIntentFactory.Companion.TransactionReference(
                account?.resourceId.orEmpty(),
                item.transactionId,
                account?.canTransact() ?: false,
                item.transactionObj
            )
        )
        // Goes through transactionsLauncher, so the changed ids come back to
        // handleUpdatedTransactions.
        activityLauncher.launch(this, intent, transactionsLauncher)
        // Records whether an incoming or an outgoing transaction was opened, with the activity
        // screen as its parent.
        analytics.trackScreenEvent(
            if (item.isCredit) ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_IN.label else ScreenName.ACCOUNT_ACTIVITY_TRANSACTION_OUT.label,
            ScreenName.ACCOUNT_ACTIVITY.label
        )
    }

    private fun openSearch() {
        // Search needs an account, so without one the icon does nothing.
        val account = account ?: return
        activityLauncher.launch(this, activityIntentFactory.buildTransactionSearchIntent(account), transactionsLauncher)
    }

    private fun openPayments() {
        // Started without a result, so nothing on this list is refreshed by a payment.
        startActivity(activityIntentFactory.buildPaymentsIntent(account))
    }

    private fun handleUpdatedTransactions(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val ids = result.data?.getStringArrayExtra(EXTRA_UPDATED_TRANSACTION_IDS) ?: return
        // For example, details returns ["T1"], so only T1 is refreshed. A cancel, a missing extra
        // or an empty array refreshes nothing, and toSet drops duplicate ids.
        if (ids.isNotEmpty()) viewModel.refreshTransaction(ids.toSet())
    }

    companion object {
        private const val EXTRA_ACCOUNT_NODE = "account_node"
        /**
         * Must match the key MboTransactionDetailsActivity writes in finish.
         */
        private const val EXTRA_UPDATED_TRANSACTION_IDS = "updated_transaction_id_list"

        fun createIntent(context: Context, account: PriveTro): Intent =
            Intent(context, MboTransactionListActivity::class.java)
                .putExtra(EXTRA_ACCOUNT_NODE, account as java.io.Serializable)
    }
}
