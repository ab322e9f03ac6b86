/*
 * Lets the user edit a list of tags for transactions, a payment or a tag report, then hands the
 * result back. The companion factories write intent extras that choose the mode. Those extras also
 * feed a Dagger component, which injects the creator for EditTagsViewModel. The view model holds
 * the tags being edited and exposes LiveData that this activity observes: typing runs a search,
 * tag changes update the view model, and results are shown as a tappable suggestion list under a
 * spacer. Back and toolbar navigation both go through finishWithTags, which picks an exit by the
 * intent flags.
 */
package au.com.valrevan.ui.transaction.view.activity

import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourTracker
import app.analytics5.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.ui.Accounts.model.transaction.EmptyHeaderTransactionItem
import au.com.valrevan.ui.transaction.view.holder.SearchTagItem
import au.com.valrevan.ui.transaction.view.holder.SearchTagViewHolder
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.TagInputView.TagEditListener
import au.com.valrevan.widget.TagInputView.TagInputErrorType
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import app.core.FeatureFlags
import app.core.applyColorRes
import app.ui.binding.TagInputBinding
import colors.ColorRes
import app.transaction.factory.DaggerEditTagsComponent
import app.transaction.factory.TagsPresenterFactory
import javax.inject.Inject
import resources.R
import app.transaction.tags.EditTagsViewModel
import app.util3.getAppComponent
import app.util3.KeyboardHelper.hideKeyboard
import app.util3.setVisibleOrInvisible
import app.util3.toMutableCopy

class EditTagsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: EditTagsViewModel.EditTagsViewModelCreator

    @Inject
    lateinit var tracker: FeatureFlags

    private lateinit var viewModel: EditTagsViewModel
    /**
     * Assigned near the end of onCreate, after the observers are registered; LiveData delivers
     * only once the activity is started, so the suggestion items built by the observers get this
     * listener rather than null.
     */
    private var tagClickListener: SearchTagViewHolder.OnSearchTagClickListener? = null
    private lateinit var binding: TagInputBinding

    /**
     * Null until onCreateOptionsMenu runs; the canDeleteTags observer may fire earlier, hence its
     * safe call.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Holds the latest error snackbar so each new one cancels the previous instead of stacking.
     */
    private var errorToast: Toast? = null
    /**
     * Set from the "generate_tag_report" extra; it hides the input until remaining tags arrive and
     * makes finishWithTags return the tags directly instead of saving them.
     */
    private var generateTagReport = false

    private val tagAdapter = ItemListAdapter()

    /**
     * Filled from the "transaction_references" extra; it stays empty when the extra is missing or
     * is not an ArrayList.
     */
    private var transactionReferences: ArrayList<MboTransactionReference> = ArrayList()

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; RESULT_OK from ManageTagsActivity means tags may have changed there, so the full
     * tag list is reloaded.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.loadAllTags()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Intent extras are read and dependencies injected before super.onCreate

        readIntentExtras()

        super.onCreate(savedInstanceState)

        binding = TagInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        BehaviourTracker.attachView(BcCustomAttribute.bc_payments_tag_textfield, binding.tagInput)

        // The factory wraps the injected creator, so this works only after readIntentExtras has
        // run the injection.
        viewModel = ViewModelProvider(this, EditTagsViewModel.factory(viewModelFactory))
            .get(EditTagsViewModel::class.java)

        // In report mode the input starts hidden; the remaining-tags observer later shows it again
        // or shows the empty-state texts instead.
        if (generateTagReport) {
            binding.tagInput.setGone()
        }

        viewModel.loadProductTypesForAnalytics()

        observeViewModel()

        binding.tagInput.setForTagReport(generateTagReport)

        binding.tagInput.showMaxTagsReportError = generateTagReport

        // Seeds the input from the view model's edit list; onTagsChanged keeps that list in step
        // afterwards.
        viewModel.getTagsInEdit2().forEach {
            binding.tagInput.addTag(it)
        }

        // The toolbar arrow and the system back button share finishWithTags, so both exits handle
        // the edited tags the same way.
        getToolbar()?.run {
            styleToolbar()
            setNavigationOnClickListener { finishWithTags() }
        }

        binding.tagInput.tagEditListener = object : TagEditListener {
            override fun onError(tagInputErrorType: TagInputErrorType) {
                // Most cases show one error snackbar, and the length, count and too-short cases
                // also hide the keyboard; MaxTagsReached instead shows an inline warning, which
                // onTagsChanged hides on the next change.
                when (tagInputErrorType) {
                    is TagInputErrorType.TextTooLong -> {
                        errorToast?.cancel()
                        errorToast = showSnackBar(
                            getString(R.string.payday_feed_tag_warning),
                            ToastHelper.ToastType.ERROR,
                            offset = 0
                        )
                        hideKeyboard(this@EditTagsActivity, binding.tagInput)
                    }
                    is TagInputErrorType.TooManyTags -> {
                        errorToast?.cancel()
                        errorToast = showSnackBar(
                            getString(R.string.payday_tag_max_reached),
                            ToastHelper.ToastType.ERROR,
                            offset = 0
                        )
                        hideKeyboard(this@EditTagsActivity, binding.tagInput)
                    }
                    is TagInputErrorType.MaxTagsReached -> {
                        binding.maxTagsReportWarning.setVisibleOrInvisible(true)
                    }
                    is TagInputErrorType.TextTooShort -> {
                        errorToast?.cancel()
                        errorToast = showSnackBar(
                            getString(R.string.report_tag_too_short),
                            ToastHelper.ToastType.ERROR,
                            offset = 0
                        )
                        hideKeyboard(this@EditTagsActivity, binding.tagInput)
                    }
                    is TagInputErrorType.InvalidCharacter -> {
                        errorToast?.cancel()
                        errorToast = showSnackBar(
                            getString(R.string.tag_warning_invalid_char),
                            ToastHelper.ToastType.ERROR,
                            offset = 0
                        )
                    }
                    is TagInputErrorType.ReportInvalidCharacter -> {
                        errorToast?.cancel()
                        errorToast = showSnackBar(
                            getString(R.string.tag_warning_report_invalid_char),
                            ToastHelper.ToastType.ERROR,
                            offset = 0
                        )
                    }
                }
            }

            override fun onTextChanged(text: String) {
                viewModel.search(text)
            }

            // The edit list and the remaining suggestions are both refreshed from the same list.
            override fun onTagsChanged(tags: List<String>) {
                viewModel.updateTagsInEdit(tags)
                viewModel.updateRemainingTags(tags)
                binding.maxTagsReportWarning.setVisibleOrInvisible(false)
            }
        }

        binding.searchTagsRv.adapter = tagAdapter

        // Tapping a suggestion drops any partly typed text and adds the suggested tag whole.
        tagClickListener = SearchTagViewHolder.OnSearchTagClickListener { tag ->
            binding.tagInput.clearInput()
            binding.tagInput.addTag(tag)
        }

        applyColorRes(ColorRes.screen_background, ColorRes.screen_background)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_tags, menu)

        saveMenuItem = menu.findItem(R.id.action_manage_tags)

        // Reads the current value because the observer may have fired before the menu existed; a
        // null value keeps the item hidden.
        saveMenuItem?.isVisible = viewModel.getCanDeleteTags().value ?: false
        return true
    }

    override fun onBackPressed() {
        finishWithTags()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_manage_tags) {
            // The product types and all tags go to ManageTagsActivity, and its result comes back
            // through resultLauncher.
            viewModel.onClickManageTags()

            // Launch activity (with result)
            activityLauncher.launchActivityWithResult(
                this, ManageTagsActivity.createIntent(
                    this,
                    viewModel.getProductTypes().toList(),
                    viewModel.getAllTags()
                ), resultLauncher
            )

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not once, so the analytics screen context is set again after
        // returning from ManageTagsActivity.
        BehaviourTracker.setContext(Screen.m_payments_tag)
    }

    private fun readIntentExtras() {
        // Missing list extras fall back to empty lists, so the presenter factory always gets
        // non-null values.
        val tags = intent.getStringArrayListExtra("tags") ?: ArrayList()
        generateTagReport = intent.getBooleanExtra("generate_tag_report", false)
        val transactionIds = intent.getStringArrayListExtra("transaction_ids") ?: ArrayList()
        val accountIds = intent.getStringArrayListExtra("account_ids") ?: ArrayList()
        // Read through the untyped extras bundle with a cast; a value of any other type gives an
        // empty list.
        transactionReferences = intent.extras
            ?.get("transaction_references") as? ArrayList<MboTransactionReference> ?: ArrayList()

        // The presenter factory carries every extra read above into the graph; once inject
        // returns, both @Inject fields can be used.
        DaggerEditTagsComponent.builder()
            .appComponent(getAppComponent())
            .tagsPresenterFactory(
                TagsPresenterFactory(
                    tags,
                    generateTagReport,
                    transactionIds,
                    accountIds,
                    transactionReferences
                )
            )
            .build()
            .inject(this)
    }

    /**
     * The order of checks decides the exit: the multi-transaction flag first, then make_payment,
     * then report mode, and otherwise a save. For example, an intent from createAccountsIntent
     * with the default false flag has no make_payment or report extras, so it reaches reloadTags.
     */
    private fun finishWithTags() {
        val isMultipleTransactions = intent.getBooleanExtra("multi_transactions", false)
        if (isMultipleTransactions) {
            val intent = Intent()
            intent.putStringArrayListExtra(
                "updated_tags",
                viewModel.getTagsInEdit2().toMutableCopy()
            )
            setResult(RESULT_OK, intent)
            finish()

            return
        }

        val isMakePayment = intent.getBooleanExtra("make_payment", false)
        if (isMakePayment) {
            // The activity stays open here; the paymentTemplateUpdated observer finishes it when
            // the update reports true, or opens the discard dialog when it reports false.
            viewModel.updatePaymentTemplate()

            return
        }

        if (generateTagReport) {
            val intent = Intent()
            intent.putStringArrayListExtra(
                "updated_tags",
                viewModel.getTagsInEdit2().toMutableCopy()
            )
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // This is the default path for single-transaction edits; it hands the tags to the view
            // model and does not finish the activity itself.
            reloadTags()
        }
    }

    private fun reloadTags() {
        viewModel.saveTags()
    }

    /**
     * Shown only when a payment template update reports false; the positive button runs
     * reloadTags, and the negative one finishes without setting a result.
     */
    private fun showDiscardDialog() {
        val builder = DialogBuilderFactory.createDialogBuilder(this)

        builder.setMessage(R.string.payday_setup_confirm_discard)

        builder.setPositiveButton(
            getString(R.string.button_yes_discard)
        ) { dialog, _ ->
            dialog.dismiss()
            reloadTags()
        }

        builder.setNegativeButton(
            getString(R.string.button_no_discard)
        ) { dialog, _ ->
            dialog.dismiss()
            finish()
        }

        builder.create().show()
    }

    private fun showSearchResults(items: ArrayList<BaseItem<*, *>>) {
        // The spacer goes in at index 0 of a list that each observer builds fresh, so headers
        // never pile up; two suggestions become three items with the spacer first.
        items.add(
            0,
            EmptyHeaderTransactionItem(
                R.dimen.search_tags_header_height
            )
        )

        tagAdapter.setItems(items)
    }

    private fun observeViewModel() {

        viewModel.getPaymentTemplateUpdated().observe(this) { templateUpdated ->

            if (templateUpdated) {
                val resultIntent = Intent()
                resultIntent.putExtra("updated_tags", viewModel.getTagsInEdit2().toMutableCopy())
                setResult(RESULT_OK, resultIntent)

                finish()
            } else {
                showDiscardDialog()
            }
        }

        viewModel.getIsLoading().observe(this) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }

        // Every result goes to the input's suggestions, but the list below skips tags already in
        // the input; for results of food and rent, with food already added, only rent is listed.
        viewModel.getSearchResults().observe(this) { tags ->
            val searchItems: ArrayList<BaseItem<*, *>> = ArrayList()
            binding.tagInput.setSuggestions(tags)

            tags.forEach {
                if (!binding.tagInput.containsTag(it))
                    searchItems.add(SearchTagItem(it, tagClickListener))
            }

            showSearchResults(searchItems)
        }

        viewModel.getRemainingTags().observe(this) { tags ->
            val searchItems: ArrayList<BaseItem<*, *>> = ArrayList()

            tags.forEach {
                // Filters against the view model's edit list rather than the input view's tags.
                if (!viewModel.getTagsInEdit2().contains(it))
                    searchItems.add(SearchTagItem(it, tagClickListener))
            }

            if (generateTagReport) {
                // In report mode, with nothing left to pick and nothing selected, the input and
                // list give way to the empty-state texts; otherwise the input is shown again,
                // undoing the hiding done in onCreate.
                if (tags.isEmpty() && viewModel.getTagsInEdit2().isEmpty()) {
                    binding.tagInput.setGone()
                    binding.searchTagsRv.setGone()
                    binding.reportNoTagsMessage.setVisible()
                    binding.reportNoTagsTitle.setVisible()
                } else {
                    binding.tagInput.setVisible()
                    showSearchResults(searchItems)
                }
            } else {
                showSearchResults(searchItems)
            }
        }

        viewModel.getCanDeleteTags().observe(this) { canDeleteTags ->
            saveMenuItem?.isVisible = canDeleteTags
        }
    }

    companion object {

        fun createPaymentIntent(
            context: Context,
            accountId: String?,
            tags: ArrayList<String>?,
            isMakePayment: Boolean
        ) = Intent(context, EditTagsActivity::class.java).apply {
            // A null account id is still wrapped, giving a one-element list that holds null.
            putExtra("account_ids", arrayListOf(accountId))
            putStringArrayListExtra("tags", tags)
            putExtra("make_payment", isMakePayment)
        }

        fun createTagReportIntent(
            context: Context,
            selectedTags: ArrayList<String>?,
            isForTagReport: Boolean
        ) = Intent(context, EditTagsActivity::class.java).apply {
            putStringArrayListExtra("tags", selectedTags)
            putExtra("generate_tag_report", isForTagReport)
        }

        fun createReferencesIntent(
            context: Context,
            transactionReferences: ArrayList<MboTransactionReference>,
            tags: ArrayList<String>?,
            isMultiTransactions: Boolean = false
        ) = Intent(context, EditTagsActivity::class.java).apply {
            // Read back in readIntentExtras through the extras bundle and a cast, not through a
            // typed getter.
            putExtra("transaction_references", transactionReferences)
            putStringArrayListExtra("tags", tags)
            // With the default false flag, finishWithTags saves the tags through the view model
            // instead of returning them as a result.
            putExtra("multi_transactions", isMultiTransactions)
        }

        fun createAccountsIntent(
            context: Context,
            accountIds: ArrayList<String>,
            transactionIds: ArrayList<String>,
            tags: ArrayList<String>?,
            isMultiTransactions: Boolean = false
        ) = Intent(context, EditTagsActivity::class.java).apply {
            putStringArrayListExtra("account_ids", accountIds)
            putStringArrayListExtra("transaction_ids", transactionIds)
            putStringArrayListExtra("tags", tags)
            putExtra("multi_transactions", isMultiTransactions)
        }
    }
}
