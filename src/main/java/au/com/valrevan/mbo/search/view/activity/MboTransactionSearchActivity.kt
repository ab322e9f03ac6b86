/*
 * Hosts transaction search for one account as a Compose navigation graph with three routes:
 * filters, search results and attachment image viewer. The account is read once from the intent
 * extra "account_node" and handed to the search view model through a bundle. Transaction details
 * open for a result, and any updated transaction IDs they return are passed to the search view
 * model. finish returns the view model's list of updated IDs to the caller. The attachment view
 * model's state decides whether the action overlay and the image viewer show content.
 */
package au.com.valrevan.mbo.search.view.activity

import app.accountdetails.AttachmentImageScreen
import mbo.accounts.viewmodel.MboManageAttachmentViewModel
import analytics2.trackEvent
import analytics2.createScreenViewData
import analytics2.trackEventWithInfo
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.Screen
import app.analytics5.ScreenContextTracker
import app.intents.ActivityIntentFactory
import theme.AppTheme
import app.util2.isAtLeastAndroid13 as isAtLeastTiramisu
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import au.com.valrevan.mbo.accounts.view.activity.MboAttachmentActivity
import au.com.valrevan.mbo.accounts.view.activity.MboTransactionDetailsActivity
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.resources.ids22.R
import dorvenor.DaggerMboTransactionSearchComponent
import search.filters.ui.CategoriesState
import search.filters.ui.SearchFilterValues
import app.searchfilters.SearchFiltersScreen
import transaction.TransactionAction
import transaction.TransactionDetail
import transaction.TransactionListItem
import app.search.ui.SearchScreen
import tooltip3.MboTransactionSearchViewModel
import app.core.StringValidator
import app.util3.SavedStateFactory
import app.util3.getAppComponent as appComponent
import accounts.ui.MboInlineAttachmentItemData
import accounts.ui.MboTransactionIconData
import accounts.ui.MboTransactionItemData
import javax.inject.Inject

class MboTransactionSearchActivity : MboAttachmentActivity() {

    /**
     * Builds the search view model from a bundle that carries the account; it is filled by
     * injection, so it is set only after injectDependencies runs.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Builds the attachment view model with no extra arguments.
     */
    @Inject
    lateinit var manageAttachmentViewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Screen label sent with every analytics event and with the screen view below.
     */
    private var screenName: String = ScreenName.ACCOUNT_SEARCH.label

    /**
     * Created on first access, which happens during composition, after injection has filled the
     * factory.
     */
    private val searchViewModel: MboTransactionSearchViewModel by viewModels {
        accountViewModelFactory()
    }

    private val transactionViewModel: MboManageAttachmentViewModel by viewModels {
        createSearchFactory()
    }

    /**
     * Lazy, so the intent is deserialized once and every getAccount call reuses the same, possibly
     * null, account.
     */
    private val accountLazy = lazy {
        readAccountExtra()
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val transactionDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleUpdatedTransactions(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit factories are set before anything can create
        // a view model.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContent { setScreenContent() }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the context is restored after returning from transaction
        // details.
        ScreenContextTracker.setContext(Screen.m_transaction_search)
    }

    /**
     * Every exit path (back, close and closing the landing filters) ends here, so the caller
     * always gets RESULT_OK with the ID array, even when it is empty.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(
            "updated_transaction_id_list",
            searchViewModel.getViewState().updatedTransactionIdList.toTypedArray()
        )
        setResult(RESULT_OK, intent)
        super.finish()
    }

    // Nothing to handle on the search screen.
    override fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent) {
    }

    @Composable
    private fun setScreenContent() {
        AppTheme {
            buildNavHost()
        }
    }

    @Composable
    private fun buildNavHost() {
        val navController = rememberNavController()
        // The start destination is the filters route with no value filled in, so isUserLanding
        // takes its default of true and the user lands on filters first.
        NavHost(navController, "TRANSACTION_SEARCH_FILTERS/{isUserLanding}") {
            buildNavGraph(navController)
        }
    }

    private fun NavGraphBuilder.buildNavGraph(navController: NavHostController) {
        composable("TRANSACTION_SEARCH") {
            searchScreenRoute(navController)
        }

        // With isUserLanding true, filters is the bottom of the stack, so close finishes the
        // activity and apply pushes the search route. With false, reached from the filter icon,
        // both pop back to search.
        composable(
            "TRANSACTION_SEARCH_FILTERS/{isUserLanding}",
            arguments = listOf(
                navArgument("isUserLanding") {
                    type = NavType.BoolType
                    defaultValue = true
                }
            )
        ) { backStackEntry ->
            filtersScreenRoute(backStackEntry, navController)
        }

        composable("TRANSACTION_ATTACHMENT_IMAGE") {
            attachmentImageScreen(navController)
        }
    }

    @Composable
    private fun searchScreenRoute(navController: NavHostController) {
        // The attachment overlay is drawn over the results only while the attachment view model
        // holds a state.
        MboTransactionSearchScreen(searchViewModel, navController)
        val attachmentState = transactionViewModel.state
        if (attachmentState != null) {
            // Dismissing the overlay clears the attachment state, which hides it again on the next
            // composition.
            AttachmentActionScreen(
                attachmentState,
                { refreshTransactions() },
                { _: MboTransactionAttachment -> },
                null,
                null
            )
        }

        // Back finishes the activity instead of popping, because when the user landed on filters
        // that screen sits below search on the stack.
        BackHandler { closeScreen() }

        // The product type is sent as an empty string when there is no account or product.
        ScreenView(
            analytics,
            screenName.createScreenViewData(
                params = listOf("product" to getAccount()?.product?.productType.orEmpty())
            )
        )
    }

    @Composable
    private fun attachmentImageScreen(navController: NavHostController) {
        // Only a DownloadImageState gives an image model; null or any other state takes the else
        // branch.
        val imageScreenState =
            (transactionViewModel.state as? MboManageAttachmentViewModel.ViewState.DownloadImageState)
                ?.toImageModel()
        if (imageScreenState != null) {
            AttachmentImageScreen(imageScreenState) { refreshAndPop(navController) }
            BackHandler { refreshAndPop(navController) }
        } else {
            // Keyed on Unit, so it runs once per entry into this branch. It clears the attachment
            // state and returns to search, popping entries above it while keeping the search entry
            // itself.
            LaunchedEffect(Unit) {
                refreshTransactions()
                navController.navigate("TRANSACTION_SEARCH") {
                    popUpTo("TRANSACTION_SEARCH") { inclusive = false }
                    launchSingleTop = true
                }
            }
        }
    }

    @Composable
    private fun filtersScreenRoute(backStackEntry: NavBackStackEntry, navController: NavHostController) {
        // Falls back to true when the entry has no arguments, matching the declared default.
        val isUserLanding = backStackEntry.arguments?.getBoolean("isUserLanding") ?: true
        // The filter values, tags and tutorial flag are read from the view model each time this
        // composes.
        SearchFiltersScreen(
            searchViewModel.getViewState().filters,
            AppTheme.colors.surface,
            stringResource(R.string.search_filters_title),
            stringResource(R.string.search_filters_subtitle),
            100,
            false,
            stringResource(R.string.search_filters_apply),
            MboTransactionSearchViewModel.filterYears(),
            searchViewModel.hasCategoryFilter,
            CategoriesState.Success(5, searchViewModel.categoryMap),
            searchViewModel.getViewState().allTags,
            searchViewModel.showTutorial,
            1998,
            { onRefresh() },
            { closeOrPop(isUserLanding, navController) },
            { filters: SearchFilterValues -> applyFilters(isUserLanding, navController, filters) },
            null,
            null
        )
    }

    /**
     * Used as the filters screen's refresh callback; it only dismisses the tutorial.
     */
    private fun onRefresh() {
        searchViewModel.dismissTutorial()
    }

    private fun closeOrPop(isUserLanding: Boolean, navController: NavHostController) {
        if (isUserLanding) {
            closeScreen()
        } else {
            navController.popBackStack()
        }
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * The state is cleared before popping, so search does not show the overlay again for the
     * download that was just viewed.
     */
    private fun refreshAndPop(navController: NavHostController) {
        refreshTransactions()
        navController.popBackStack()
    }

    /**
     * Clears only the attachment view model's state; the transaction list is not reloaded here.
     */
    private fun refreshTransactions() {
        transactionViewModel.clearState()
    }

    private fun applyFilters(
        isUserLanding: Boolean,
        navController: NavHostController,
        filters: SearchFilterValues
    ) {
        // Landing pushes search on top of filters; otherwise the search entry already exists
        // below, so popping returns to it. The filters are applied after navigating in both cases.
        if (isUserLanding) {
            navController.navigate("TRANSACTION_SEARCH")
        } else {
            navController.popBackStack()
        }

        searchViewModel.applyFilterSet(filters)
    }

    @Composable
    fun MboTransactionSearchScreen(
        viewModel: MboTransactionSearchViewModel,
        navController: NavHostController
    ) {
        // Callbacks that pass a list value resolve it through the view model, and do nothing when
        // it maps to no item or attachment. Both retry callbacks load more transactions.
        SearchScreen(
            viewModel.screenState,
            { viewModel.itemData(it)?.let { item -> handleTransactionSelected(viewModel, item) } },
            { viewModel.itemData(it)?.let { item -> openTransactionDetails(item) } },
            { onIconClicked(it) },
            { detail: TransactionDetail -> viewModel.attachmentData(detail)?.let { onAttachmentClicked(navController, it) } },
            { onFilterClicked(navController) },
            { onSearchSubmitted(viewModel, it) },
            { onSearchCleared(viewModel) },
            { onSearchQueryChanged(viewModel, it) },
            { onSortRequested(viewModel) },
            { onRetryLoad(viewModel) },
            { onRetryLoad(viewModel) },
            { onCloseRequested() }
        )
    }

    private fun injectDependencies() {
        // Builds the search component on top of the app component and fills this activity's
        // @Inject fields.
        DaggerMboTransactionSearchComponent.builder().appComponent(appComponent()).build().attach(this)
    }

    private fun handleTransactionSelected(
        viewModel: MboTransactionSearchViewModel,
        transactionItemData: MboTransactionItemData
    ) {
        // Both index and ID are passed so the view model can locate the item in its list.
        viewModel.onLoadTransactionItem(transactionItemData.transactionIndex, transactionItemData.transactionId)
    }

    private fun openTransactionDetails(transactionItemData: MboTransactionItemData) {
        // Without an account, the reference gets an empty resource ID and canTransact false.
        val intent = MboTransactionDetailsActivity.createIntent(
            this,
            ActivityIntentFactory.Companion.TransactionReference(
                getAccount()?.resourceId.orEmpty(),
                transactionItemData.transactionId,
                getAccount()?.canTransact() ?: false,
                transactionItemData.transactionObj
            )
        )
        // The result comes back through transactionDetailsLauncher to handleUpdatedTransactions.
        activityLauncher.launch(this, intent, transactionDetailsLauncher)

        // The event label depends on isCredit: money coming in for credits, money going out
        // otherwise.
        analytics.trackEvent(
            if (transactionItemData.isCredit) "Account activity money coming in" else "Account activity money going out",
            screenName
        )
    }

    private fun onFilterClicked(navController: NavHostController) {
        // The literal false marks filters as opened from search, so close and apply pop back
        // rather than finish or push.
        navController.navigate("TRANSACTION_SEARCH_FILTERS/false")

        analytics.trackEventWithInfo(
            "Filter icon",
            screenName,
            getAccount()?.product?.productType.orEmpty()
        )
    }

    private fun onSearchSubmitted(viewModel: MboTransactionSearchViewModel, it: String) {
        viewModel.searchTransactions(it)

        analytics.trackEventWithInfo(
            "Search",
            screenName,
            getAccount()?.product?.productType.orEmpty()
        )
    }

    private fun onSearchCleared(viewModel: MboTransactionSearchViewModel) {
        viewModel.clearSearch()
    }

    private fun onSearchQueryChanged(viewModel: MboTransactionSearchViewModel, it: String) {
        viewModel.onKeywordChanged(it)
    }

    private fun onSortRequested(viewModel: MboTransactionSearchViewModel) {
        // Calls searchTransactions with no keyword argument.
        viewModel.searchTransactions()
    }

    private fun onRetryLoad(viewModel: MboTransactionSearchViewModel) {
        viewModel.loadMoreTransactions()
    }

    private fun onIconClicked(it: TransactionAction) {
    }

    private fun onAttachmentClicked(
        navController: NavHostController,
        attachmentIdData: MboInlineAttachmentItemData
    ) {
        // Without an account resource ID, the tap does nothing: no navigation and no download.
        val accountId = getAccount()?.resourceId ?: return

        // The image route opens only when the name's MIME type is an image; the download request
        // is made either way, after any navigation.
        if (StringValidator.isImageType(StringValidator.mimeTypeOf(attachmentIdData.attachmentName))) {
            navController.navigate("TRANSACTION_ATTACHMENT_IMAGE")
        }
        transactionViewModel.onDownloadAttachmentToView(
            accountId,
            attachmentIdData.transactionId,
            attachmentIdData.attachmentId,
            attachmentIdData.attachmentName,
            attachmentIdData.thumbnail
        )
    }

    private fun onCloseRequested() {
        finish()
    }

    /**
     * Uses the same "account_node" key the intent uses, and can put a null account in the bundle.
     */
    private fun accountViewModelFactory(): ViewModelProvider.Factory {
        val account = getAccount()
        val bundle = bundleOf("account_node" to account)
        return viewModelFactory.create(this, bundle)
    }

    private fun createSearchFactory(): ViewModelProvider.Factory =
        manageAttachmentViewModelFactory.create(this)

    /**
     * API 33 and later use the typed overload; older versions cast. Both give null when the extra
     * is missing or of another type.
     */
    private fun readAccountExtra(): PriveTro? =
        if (isAtLeastTiramisu()) {
            intent.getSerializableExtra("account_node", PriveTro::class.java)
        } else {
            intent.getSerializableExtra("account_node") as? PriveTro
        }

    private fun handleUpdatedTransactions(result: ActivityResult) {
        // Cancelled or other non-OK results leave the search view model untouched.
        if (result.resultCode != RESULT_OK) return

        result.data?.let { data ->
            val array =
                if (isAtLeastTiramisu()) {
                    data.getSerializableExtra("updated_transaction_id_list", Array<String>::class.java)
                } else {
                    data.getSerializableExtra("updated_transaction_id_list") as? Array<String>
                }
            array?.run {
                // Converting to a set collapses any repeated IDs before the refresh.
                searchViewModel.refreshTransaction(array.toSet())
            }
        }
    }

    private fun getAccount(): PriveTro? = accountLazy.value

    companion object
}
