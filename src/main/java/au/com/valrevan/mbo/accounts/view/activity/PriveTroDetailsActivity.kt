/*
 * Shows details for one account, identified by a resource id and an optional product subcategory
 * passed as intent extras that createIntent writes and the lazy properties read back. onCreate
 * injects the SavedStateFactory before super.onCreate. The composable then builds a
 * PriveTroDetailsViewModel from that factory, with both values repacked in a Bundle under the same
 * keys and scoped to the composition's ViewModelStoreOwner. The screen renders the view model's UI
 * state, retry reloads the details and back finishes the activity. onResume records the screen for
 * analytics and sets the MeltaTecSdk context each time the activity comes to the front.
 */
package au.com.valrevan.mbo.accounts.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import analytics2.trackScreen
import app.accountdetails.PriveTroDetailsScreen
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import mbo.accounts.viewmodel.PriveTroDetailsViewModel
import mbo.inject.PriveTroDetailsComponent

class PriveTroDetailsActivity : BaseActivity() {

    /**
     * Null when the extra is absent, and that null is passed unchanged to the view model.
     */
    private val accountResourceId: String? by lazy {
        this.intent.getStringExtra(EXTRA_ACCOUNT_RESOURCE_ID)
    }

    private val productSubCategory: PriveTro.ProductSubCategory? by lazy {
        // Type-safe lookup on newer platforms, cast fallback otherwise
        (when {
            // The class-argument overload exists only from API 33. Below that, the untyped call
            // with as? yields null for a missing or mismatched value instead of throwing.
            isAtLeastAndroid13() ->
                intent.getSerializableExtra(EXTRA_PRODUCT_SUB_CATEGORY, PriveTro.ProductSubCategory::class.java)
            else ->
                intent.getSerializableExtra(EXTRA_PRODUCT_SUB_CATEGORY) as? PriveTro.ProductSubCategory
        })
    }

    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    private fun injectDependencies() {
        PriveTroDetailsComponent.builder()
            .dependencies(getAppComponent())
            .build()
            .inject(this)
    }

    @Composable
    private fun AccountDetailsContent() {
        // Both values use the same keys as the intent extras, so the view model reads the names
        // createIntent writes; null entries are kept as nulls.
        val arguments = bundleOf(
            EXTRA_ACCOUNT_RESOURCE_ID to accountResourceId,
            EXTRA_PRODUCT_SUB_CATEGORY to productSubCategory
        )

        val viewModelFactory =
            this.viewModelFactory.create(this, arguments)

        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        val defaultViewModelExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

        // A null key stores the instance under its class default key, so recompositions reuse it.
        val viewModel = viewModel(
            PriveTroDetailsViewModel::class,
            viewModelStoreOwner,
            null,
            viewModelFactory,
            defaultViewModelExtras
        )

        Scaffold(
            content = {
                AccountDetailsScreen(viewModel)
            }
        )
    }

    @Composable
    private fun AccountDetailsScreen(
        viewModel: PriveTroDetailsViewModel,
    ) {
        PriveTroDetailsScreen(
            screenState = viewModel.getUiState(),
            onClickRetry = { viewModel.reloadAccountDetails() },
            onClickBack = { finish() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)

        setContent {
            AccountDetailsContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen records a fresh screen view.
        this.analytics.trackScreen(ScreenName.ACCOUNT_DETAILS.label)
        MeltaTecSdk.setContext(Screen.m_account_details)
    }

    companion object {

        private const val EXTRA_ACCOUNT_RESOURCE_ID = "account_resource_id"
        private const val EXTRA_PRODUCT_SUB_CATEGORY = "product_sub_category"

        /**
         * Either argument may be null; a null subcategory simply reads back as null.
         */
        fun createIntent(
            context: Context,
            resourceId: String?,
            productSubCategory: PriveTro.ProductSubCategory?
        ): Intent {
            return Intent(context, PriveTroDetailsActivity::class.java).apply {
                putExtra(EXTRA_ACCOUNT_RESOURCE_ID, resourceId)
                putExtra(EXTRA_PRODUCT_SUB_CATEGORY, productSubCategory)
            }
        }
    }
}
