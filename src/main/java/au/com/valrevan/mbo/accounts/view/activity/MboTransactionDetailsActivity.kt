/*
 * Shows one business-account transaction in Compose, with a NavHost of three routes: details, the
 * notes editor and the attachment image viewer. The transaction reference comes from the launch
 * intent and reaches the details view model as default saved-state arguments. A second view model
 * adds, deletes and downloads attachments. Category and tag changes go through other activities,
 * whose results come back through launchers registered here. Every path that changes the
 * transaction sets isTransactionUpdated, and finish turns that flag into the result extra.
 */
package au.com.valrevan.mbo.accounts.view.activity

import accounts.ui.AttachmentType
import accounts.ui.MboAttachmentItemData
import analytics2.trackScreen
import android.content.ContentResolver
import android.content.Context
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.accountdetails.AttachmentImageScreen
import app.accountdetails.MboTransactionDetailsScreen
import app.accountdetails.NotesEditorScreen
import app.accountdetails.NotesEditorScreenState
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.intents.ActivityIntentFactory
import app.transaction.category.SelectedCategory
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.R
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity
import au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity
import javax.inject.Inject
import mbo.accounts.viewmodel.MboManageAttachmentViewModel
import mbo.accounts.viewmodel.MboTransactionDetailsViewModel
import mbo.inject.MboTransactionDetailsComponent

/**
 * One transaction of a business account: its details, with the notes editor and the attachment
 * image viewer as routes of its own. Categories and tags are picked on the shared editor screens.
 * On leaving, the caller gets the transaction's id back when it was changed here, so its list can
 * refresh that row.
 */
class MboTransactionDetailsActivity : MboAttachmentActivity() {

    /**
     * Filled by injectDependencies, which onCreate calls before anything can read the details view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Creates the attachments view model, which gets no default arguments.
     */
    @Inject
    lateinit var attachmentsViewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Read lazily from the launch intent, and null when the extra is missing or of another type.
     * The typed getSerializableExtra overload exists only from Android 13, hence the version
     * branch.
     */
    private val transactionReference: ActivityIntentFactory.Companion.TransactionReference? by lazy {
        if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(EXTRA_TRANSACTION, ActivityIntentFactory.Companion.TransactionReference::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_TRANSACTION) as? ActivityIntentFactory.Companion.TransactionReference
        }
    }

    /**
     * Both ids fall back to an empty string without a reference, so the attachment calls get empty
     * ids rather than null.
     */
    private val resourceId: String get() = transactionReference?.resourceId.orEmpty()

    private val transactionId: String get() = transactionReference?.transactionId.orEmpty()

    /**
     * The view model reads the transaction from these default arguments, under the keys of its
     * saved state.
     */
    private val viewModel: MboTransactionDetailsViewModel by viewModels {
        // is_editable becomes false when there is no reference. The other three values may be
        // null.
        viewModelFactory.create(
            this,
            bundleOf(
                "resource_id" to transactionReference?.resourceId,
                "transaction_id" to transactionReference?.transactionId,
                "is_editable" to (transactionReference?.isEditable ?: false),
                "transaction_details" to transactionReference?.transactionDetails
            )
        )
    }

    /**
     * Created with no default arguments. Its state is shared between the details route and the
     * image route.
     */
    private val attachmentsViewModel: MboManageAttachmentViewModel by viewModels {
        attachmentsViewModelFactory.create(this)
    }

    /** Set once anything of the transaction is changed here; read when the screen finishes. */
    private var isTransactionUpdated = false

    /**
     * Both launchers are registered as property initializers, so they exist before the activity
     * starts, as the Activity Result API requires.
     */
    private val categoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCategorySelected(result)
        }

    private val tagsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onTagsUpdated(result)
        }

    /**
     * Injection runs before super.onCreate, so the lateinit factories are set before anything
     * created during super.onCreate, or the content set below, can ask for a view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold(content = { TransactionDetailsNavHost() })
        }
    }

    /**
     * Runs on every resume, so returning from the category, tags or picker screens records the
     * screen again.
     */
    override fun onResume() {
        super.onResume()
        analytics.trackScreen(ScreenName.ACCOUNT_ACTIVITY.label)
        MeltaTecSdk.setContext(Screen.m_transaction_details)
    }

    override fun finish() {
        // The same key and Array<String> shape that the search and list screens read.
        val ids = if (isTransactionUpdated && transactionId.isNotEmpty()) arrayOf(transactionId) else emptyArray()
        // The result is always RESULT_OK. For example, after a category change on transaction T1
        // the caller gets ["T1"]. With no change, or no transaction id, it gets an empty array and
        // refreshes nothing.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_UPDATED_TRANSACTION_IDS, ids))
        super.finish()
    }

    private fun injectDependencies() {
        // Builds the component on top of the app component and fills the @Inject fields of this
        // activity.
        MboTransactionDetailsComponent.builder()
            .dependencies(getAppComponent())
            .build()
            .inject(this)
    }

    @Composable
    private fun TransactionDetailsNavHost() {
        val navController = rememberNavController()
        // Details is the start destination. Notes and the image viewer are pushed over it and
        // popped to return.
        NavHost(navController, ROUTE_DETAILS) {
            composable(ROUTE_DETAILS) { DetailsRoute(navController) }
            composable(ROUTE_NOTES) { NotesRoute(navController) }
            composable(ROUTE_ATTACHMENT_IMAGE) { AttachmentImageRoute(navController) }
        }
    }

    @Composable
    private fun DetailsRoute(navController: NavHostController) {
        // Category, tags and attachment picking leave for other screens. Notes moves to its own
        // route. Tax check, delete and download act in place.
        MboTransactionDetailsScreen(
            screenState = viewModel.uiState,
            onClickCategory = { openCategories() },
            onClickTags = { tags -> openTags(tags) },
            onClickNotes = {
                MeltaTecSdk.setContext(Screen.mbo_m_transaction_details_notes)
                navController.navigate(ROUTE_NOTES)
            },
            onClickTaxCheck = { isChecked -> onTaxCheck(isChecked) },
            onClickAddAttachment = { type -> addAttachment(type) },
            onClickDeleteAttachment = { item ->
                attachmentsViewModel.onDeleteAttachment(resourceId, transactionId, item.attachmentId)
            },
            onClickViewAttachment = { item -> viewAttachment(item) },
            onClickDownloadAttachment = { item ->
                attachmentsViewModel.onDownloadAttachmentToShare(
                    resourceId, transactionId, item.attachmentId, item.attachmentName
                )
            },
            onClickRetry = { viewModel.reloadTransactionDetails() },
            onClickBack = { finish() },
        )

        val attachmentState = attachmentsViewModel.state
        // The action screen is composed only while the attachments view model holds a state, and
        // clearState removes it.
        if (attachmentState != null) {
            // onImageDownloaded moves to the image route, which reads this same state. Adding or
            // deleting marks the transaction updated and mirrors the change into the details view
            // model.
            AttachmentActionScreen(
                attachmentActionState = attachmentState,
                onClearAttachmentState = { attachmentsViewModel.clearState() },
                onImageDownloaded = { navController.navigate(ROUTE_ATTACHMENT_IMAGE) },
                onAttachmentAdded = {
                    isTransactionUpdated = true
                    viewModel.onAttachmentAdded(it)
                },
                onAttachmentDeleted = {
                    isTransactionUpdated = true
                    viewModel.onAttachmentDeleted(it)
                },
            )
        }

        // One-off messages of the view model (a failed save once the details are shown).
        LaunchedEffect(Unit) {
            viewModel.errorMessageFlow.collect { message -> showError(message) }
        }
    }

    @Composable
    private fun NotesRoute(navController: NavHostController) {
        // Reads the details view model's state, so the notes shown are the saved ones.
        // onNotesChanged is empty, so the edited text arrives only with the back click.
        val uiState = viewModel.uiState
        NotesEditorScreen(
            screenState = NotesEditorScreenState(
                isLoading = uiState.isLoading,
                title = stringResource(R.string.mbo_transaction_notes_title),
                notes = uiState.bodyData?.notes.orEmpty(),
                hint = stringResource(R.string.mbo_transaction_notes_hint),
            ),
            onNotesChanged = {},
            onClickBack = { notes ->
                if (uiState.isLoading) {
                    // Leaving while a save runs drops it.
                    viewModel.cancelPendingNotes()
                    navController.popBackStack()
                } else {
                    // When no save is running, back saves instead of leaving. The flag is set
                    // before the result is known, and the route pops only when notesSaveResults
                    // reports true.
                    isTransactionUpdated = true
                    viewModel.updateNotes(notes)
                }
            },
        )

        // The editor closes once the notes are saved (or were unchanged); on a failure it stays
        // open with the text, and the error is shown.
        LaunchedEffect(Unit) {
            viewModel.notesSaveResults.collect { isSaved ->
                if (isSaved) navController.popBackStack()
            }
        }
        // The details route's collector is not composed while this route replaces it, so this
        // route collects the errors itself.
        LaunchedEffect(Unit) {
            viewModel.errorMessageFlow.collect { message -> showError(message) }
        }
    }

    @Composable
    private fun AttachmentImageRoute(navController: NavHostController) {
        // Only a downloaded-image state can be shown here. Any other state, or none, sends the
        // user straight back.
        val imageState = attachmentsViewModel.state as? MboManageAttachmentViewModel.ViewState.DownloadImageState
        if (imageState != null) {
            AttachmentImageScreen(imageState.toImageModel()) { closeImage(navController) }
            BackHandler { closeImage(navController) }
        } else {
            // Navigation is a side effect, so it runs in an effect and never during composition.
            LaunchedEffect(Unit) { closeImage(navController) }
        }
    }

    private fun closeImage(navController: NavHostController) {
        // Clears the state before popping, so the details route comes back with no attachment
        // state and composes no action screen.
        attachmentsViewModel.clearState()
        navController.popBackStack()
    }

    private fun viewAttachment(item: MboAttachmentItemData) {
        // Passes the thumbnail along with the ids, so the image state can carry it to the viewer.
        attachmentsViewModel.onDownloadAttachmentToView(
            resourceId, transactionId, item.attachmentId, item.attachmentName, item.thumbnail
        )
    }

    private fun onTaxCheck(isChecked: Boolean) {
        // The flag is set whichever way the box was toggled, because adding and removing the tax
        // tag both change the transaction.
        isTransactionUpdated = true
        if (isChecked) viewModel.addTaxTag() else viewModel.removeTaxTag()
    }

    private fun addAttachment(type: AttachmentType) {
        MeltaTecSdk.setContext(Screen.mbo_m_transaction_details_attach)
        // Each type maps to the MIME types the file picker filters on. DOCUMENT accepts both Word
        // formats, and SPREADSHEET both Excel formats.
        when (type) {
            AttachmentType.CAMERA -> launchCamera()
            AttachmentType.PHOTO -> launchFilePicker(arrayOf("image/*"))
            AttachmentType.PDF -> launchFilePicker(arrayOf("application/pdf"))
            AttachmentType.DOCUMENT -> launchFilePicker(
                arrayOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword")
            )
            AttachmentType.SPREADSHEET -> launchFilePicker(
                arrayOf("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
            )
        }
    }

    /**
     * Overrides the base activity's hook for picked content and hands that content to the
     * attachments view model with this transaction's ids.
     */
    override fun onAttachmentPicked(contentResolver: ContentResolver, data: Intent) {
        attachmentsViewModel.onAddAttachment(resourceId, transactionId, contentResolver, data)
    }

    /** The body shows the category as "primary / sub"; the picker starts from that pair. */
    private fun openCategories() {
        MeltaTecSdk.setContext(Screen.mbo_m_transaction_details_select_categories)
        // For example, "Travel / Flights" gives Travel and Flights, and "Travel" gives Travel and
        // null. An empty or absent category splits into one empty string, which becomes null, so
        // the picker starts with nothing selected.
        val parts = viewModel.uiState.bodyData?.category.orEmpty().split(" / ")
        val intent = UpdateCategoryActivity.createCategoryIntent(
            this,
            parts.getOrNull(0)?.takeIf { it.isNotEmpty() },
            parts.getOrNull(1)
        )
        activityLauncher.launch(this, intent, categoryLauncher)
    }

    private fun onCategorySelected(result: ActivityResult) {
        // A cancel, missing data or a missing category leaves both the transaction and the flag
        // untouched.
        if (result.resultCode != RESULT_OK) return
        val data = result.data ?: return
        val selected = if (isAtLeastAndroid13()) {
            data.getSerializableExtra("selected_category", SelectedCategory::class.java)
        } else {
            data.getSerializableExtra("selected_category") as? SelectedCategory
        } ?: return
        // The flag is set only once a category has actually come back.
        isTransactionUpdated = true
        viewModel.updateCategory(selected.category, selected.subCategory)
    }

    /** The tags editor saves the tags of this transaction itself and hands back the new list. */
    private fun openTags(tags: List<String>) {
        // Passes a list holding only this transaction's reference, and a copy of the current tags
        // as the editor's starting point.
        val intent = EditTagsActivity.createReferencesIntent(
            this,
            arrayListOf(MboTransactionReference(resourceId, transactionId)),
            ArrayList(tags)
        )
        activityLauncher.launch(this, intent, tagsLauncher)
    }

    private fun onTagsUpdated(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        // A result without updated_tags counts as no change.
        val tags = result.data?.getStringArrayListExtra("updated_tags") ?: return
        isTransactionUpdated = true
        viewModel.updateTags(tags)
    }

    companion object {
        private const val EXTRA_TRANSACTION = "transaction_reference"
        /**
         * Same key and array shape that MboTransactionListActivity reads from this result.
         */
        private const val EXTRA_UPDATED_TRANSACTION_IDS = "updated_transaction_id_list"
        /**
         * The three route names must stay distinct, because the NavHost tells its destinations
         * apart by these strings.
         */
        private const val ROUTE_DETAILS = "TRANSACTION_DETAILS"
        private const val ROUTE_NOTES = "TRANSACTION_NOTES"
        private const val ROUTE_ATTACHMENT_IMAGE = "TRANSACTION_ATTACHMENT_IMAGE"

        /**
         * The only way shown here to start this screen. It puts the reference under the key that
         * transactionReference reads.
         */
        internal fun createIntent(
            context: Context,
            transaction: ActivityIntentFactory.Companion.TransactionReference
        ): Intent = Intent(context, MboTransactionDetailsActivity::class.java)
            .putExtra(EXTRA_TRANSACTION, transaction)
    }
}
