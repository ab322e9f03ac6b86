/*
 * Shows a Compose list of accounts, either the favourite set or all of them, chosen by a boolean
 * intent extra that is read once and reused for the view model arguments, click analytics and
 * screen tracking. onCreate injects the SavedStateFactory before super.onCreate. setContent then
 * builds the view model from that factory, scoped to the composition's ViewModelStoreOwner.
 * Search, paging, retry and back callbacks go to the view model or finish, and tapping an account
 * opens its transaction list and records a click.
 */
package au.com.valrevan.mbo.accounts.view.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import analytics2.trackDetailedClick
import analytics2.trackScreen
import app.accountdetails.MboAllAccountsScreen
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import mbo.accounts.viewmodel.MboAllAccountsViewModel
import mbo.inject.MboAllAccountsComponent

class MboAllAccountsActivity : BaseActivity() {

    /**
     * Set by injectDependencies. Because it is lateinit, reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Read lazily, so the intent is in place by first use. A missing extra gives false, which
     * selects the all-accounts labels and screen context.
     */
    private val isFavoriteAccounts: Boolean by lazy {
        this.intent.getBooleanExtra(EXTRA_IS_FAVOURITE_ACCOUNTS, false)
    }

    private fun injectDependencies() {
        MboAllAccountsComponent.builder()
            .dependencies(getAppComponent())
            .build()
            .inject(this)
    }

    @Composable
    private fun AllAccountsContent() {
        // The view model gets the flag under its own key, which differs from the intent extra key.
        val arguments = bundleOf("is_favourite_accounts" to isFavoriteAccounts)

        val viewModelFactory = this.viewModelFactory.create(this, arguments)

        // Under setContent the owner is normally this activity, so the view model outlives
        // recomposition; with no owner this fails fast instead of creating an unscoped instance.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val defaultViewModelExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

        // A null key stores the instance under its class-based default key, so every recomposition
        // gets the same view model back.
        val viewModel = viewModel(
            MboAllAccountsViewModel::class,
            viewModelStoreOwner,
            null,
            viewModelFactory,
            defaultViewModelExtras
        )

        Scaffold(
            content = {
                AllAccountsScreen(viewModel = viewModel)
            }
        )
    }

    @Composable
    private fun AllAccountsScreen(viewModel: MboAllAccountsViewModel) {
        MboAllAccountsScreen(
            screenState = viewModel.getUiState(),
            onKeyWordsChanged = { searchKeyword ->
                viewModel.setSearchKeyWords(searchKeyword)
            },
            onSearch = { searchKeyword, isSubmittedByKeyboard ->
                viewModel.search(searchKeyword, isSubmittedByKeyboard)
            },
            onClickBack = { finish() },
            onScrollToBottom = {
                viewModel.loadMoreIfNeeded()
            },
            onClickRetry = { viewModel.refresh() },
            onClickFooter = { viewModel.loadNextPage() },
            onClickAccountItem = { account ->
                onAccountClick(account)
            }
        )
    }

    private fun onAccountClick(account: PriveTro) {
        startActivity(MboTransactionListActivity.createIntent(this, account))
        // The label records which list the account was picked from, and a null product sends an
        // empty short name.
        val label = if (isFavoriteAccounts) {
            ScreenName.FAVOURITE_ACCOUNTS.label
        } else {
            ScreenName.ALL_ACCOUNTS.label
        }
        this.getAnalytics4().trackDetailedClick(
            "View account transactions",
            label,
            account.product?.productShortName ?: ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factory is set before any restored state or
        // content needs it.
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContent {
            AllAccountsContent()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFavoriteAccounts) {
            this.getAnalytics4().trackScreen(ScreenName.FAVOURITE_ACCOUNTS.label)
            MeltaTecSdk.setContext(Screen.mbo_m_favourite_accounts)
        } else {
            this.getAnalytics4().trackScreen(ScreenName.ALL_ACCOUNTS.label)
            MeltaTecSdk.setContext(Screen.mbo_m_all_accounts)
        }
    }

    companion object {
        private const val EXTRA_IS_FAVOURITE_ACCOUNTS = "isFavoriteAccounts"
    }
}
