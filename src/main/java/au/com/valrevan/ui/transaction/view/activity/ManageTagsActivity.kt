/*
 * Lets the user review and delete transaction tags in a Compose screen, and tells the caller
 * whether anything was deleted. createIntent packs product ids and tags as string-list extras.
 * onCreate injects the view-model factory, loads both lists into the view model, logs screen views
 * and renders ManageTagsUI, whose callbacks forward to the view model. A LiveData flag from the
 * view model drives a confirmation dialog. Closing returns RESULT_OK only when the view model
 * reports deleted tags.
 */
package au.com.valrevan.ui.transaction.view.activity

import app.analytics4.ScreenView
import analytics2.AnalyticsScreenViewData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import au.com.valrevan.view.BaseActivity
import colors.ColorRes
import app.resources5.ResourceIds
import app.core.EdgeToEdgeHelper
import managetags.ManageTagsUI
import app.transaction.tags.ManageTagsViewModel
import app.transaction.factory.DaggerManageTagsComponent
import app.ui.theme.Scaffold
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.toMutableCopy
import javax.inject.Inject

class ManageTagsActivity : BaseActivity() {

    @Inject
    lateinit var manageTagsViewModelFactory: ViewModelFactory2<ManageTagsViewModel>
    private val viewModel: ManageTagsViewModel by viewModels { manageTagsViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and before viewModel is first read, because the
        // viewModels delegate needs the injected factory.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list. The product ids extra, not the tags, is what goes
        // to saveTags and later comes back from getSavedTags as product values.
        viewModel.setTags(intent.getStringArrayListExtra(TAGS) ?: arrayListOf())
        viewModel.saveTags(intent.getStringArrayListExtra(PRODUCT_IDS) ?: arrayListOf())
        setContent {
            Scaffold {
                MeltaTecComposeContext(Screen.m_manage_tags)
                // Logs one screen view per saved entry, each with a product parameter: for
                // example, two product ids log two events under the default tag name. With none, a
                // single event without parameters is logged.
                if (viewModel.getSavedTags().isNotEmpty()) {
                    viewModel.getSavedTags().forEach {
                        ScreenView(
                            analytics,
                            AnalyticsScreenViewData(
                                name = viewModel.getDefaultTag(),
                                params = listOf("product" to it),
                                useFirebaseEvent = true,
                            ),
                        )
                    }
                } else {
                    ScreenView(
                        analytics,
                        AnalyticsScreenViewData(name = viewModel.getDefaultTag(), useFirebaseEvent = true),
                    )
                }
                // Both delete paths call syncTags before deleting. Error, count and loading are
                // read from the view model's state holders each time this content composes.
                ManageTagsUI(
                    onClickClose = {
                        finishWithResult()
                    },
                    onClickDelete = {
                        viewModel.syncTags()
                        viewModel.deleteTags()
                    },
                    onSwipeDelete = { tag ->
                        viewModel.syncTags()
                        viewModel.deleteTag(tag)
                    },
                    onCheckStateChanged = { checked, title ->
                        viewModel.updateSelection(checked, title)
                    },
                    resetDeletedTags = {
                        viewModel.resetSelectedCount()
                    },
                    resetDeletedTag = {
                        viewModel.clearSearchQuery()
                    },
                    deletedTagError = viewModel.getErrorMessage().value,
                    deletedCount = viewModel.getSelectedCount().value,
                    isDeleting = viewModel.getLoading().value,
                    tags = viewModel.getAllTags(),
                    selectedTags = viewModel.getSelectedTags(),
                )
            }
        }

        EdgeToEdgeHelper.applyColorRes(this, ColorRes.statusBarColor, ColorRes.statusBarColor)
        observeTagSaved()
    }

    private fun injectDependencies() {
        DaggerManageTagsComponent.builder()
            .appComponent(getAppComponent(this))
            .build()
            .inject(this)
    }

    /**
     * Leaves the result unset when nothing was deleted, so the caller gets the default cancelled
     * result.
     */
    private fun finishWithResult() {
        if (viewModel.getDeletedTags().isNotEmpty()) {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * When the flag turns true, shows the tags-saved message through showErrorDialog with no
     * title, then calls dismissDialog on the view model.
     */
    private fun observeTagSaved() {
        viewModel.getDialogVisible().observe(this@ManageTagsActivity) { saved ->
            if (saved) {
                val error = getString(ResourceIds.tagsSaved)
                showErrorDialog(null, error)
                viewModel.dismissDialog()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithResult()
    }

    companion object {
        private const val TAGS = "tags"

        private const val PRODUCT_IDS = "product_ids"

        /**
         * Tags may be null, in which case the TAGS extra is null and onCreate falls back to an
         * empty list. Both lists pass through toMutableCopy before being put in the intent.
         */
        fun createIntent(
            context: Context,
            productIds: List<String>,
            tags: List<String>?,
        ): Intent {
            return Intent(context, ManageTagsActivity::class.java).apply {
                putStringArrayListExtra(PRODUCT_IDS, productIds.toMutableCopy())
                putStringArrayListExtra(TAGS, if (tags == null) null else tags.toMutableCopy())
            }
        }
    }
}
