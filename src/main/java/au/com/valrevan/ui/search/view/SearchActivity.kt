/*
 * Turns intent extras into SearchParams, injects the presenter with them, and wires each view
 * event to a presenter call. The presenter answers through the TransactionView overrides: results,
 * loading, empty or retry text, selection count and item changes. Typed text reaches the presenter
 * through textWatcher. Text set by showSearchQuery bypasses it, while clearSearch does not. The
 * presenter is attached at the end of onCreate and detached in onDestroy.
 */
package au.com.valrevan.ui.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.StringValidator
import app.reactive.Disposable
import app.resources5.ResourceIds
import app.search.items.SearchPresenter
import app.search.items.SelectionAction
import app.search4.DaggerSearchComponent
import app.search4.SearchParams
import app.transactions.TransactionView
import app.ui.accounts.EmptyDashboardItemClickListener
import app.util3.fileProviderUri
import app.util3.getAppComponent
import au.com.valrevan.R
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.view.BaseActivity
import app.stats.chart.SuggestionFragment
import util.showKeyboard
import java.io.File
import javax.inject.Inject

/**
 * The transaction search screen. The search text, account filter and search options come from the
 * intent (see the builders below) and go to the presenter through SearchParams; the presenter
 * drives this screen through TransactionView.
 */
class SearchActivity : BaseActivity(), TransactionView, SuggestionFragment.SuggestionListener {

    /**
     * Keys shared by the builders and onCreate. An extra a builder leaves out takes onCreate's
     * default, for example need_to_save_search = true.
     */
    companion object {
        private const val EXTRA_SEARCH = "search"
        private const val EXTRA_ACCOUNT_IDS = "account_ids"
        private const val EXTRA_NEED_TO_SAVE_SEARCH = "need_to_save_search"
        private const val EXTRA_NEED_TO_AUTO_SEARCH = "need_to_auto_search"
        private const val EXTRA_EXCLUDE_HIDE_FROM_INSIGHTS = "exclude_hide_from_insights"
        private const val EXTRA_RESET_TO_DEFAULT_SEARCH = "reset_to_default_search"
        private const val EXTRA_SHOW_KEYBOARD = "show_keyboard"
        private const val EXTRA_IS_CATEGORY_SEARCH = "is_category_search"
        private const val EXTRA_PAYEE = "payee"

        /**
         * Opens the screen on [search]. A payee search (the default, as for a merchant's name)
         * submits the text at once; otherwise the text is only shown and left to the presenter's
         * own search.
         */
        fun createIntent(context: Context, search: String?, payee: Boolean = true): Intent {
            // The keyboard opens only for a null or empty search: "Coffee" gives no keyboard, null
            // gives one. No account ids are put, so SearchParams gets null accountIds.
            return Intent(context, SearchActivity::class.java)
                .putExtra(EXTRA_SEARCH, search)
                .putExtra(EXTRA_PAYEE, payee)
                .putExtra(EXTRA_SHOW_KEYBOARD, search.isNullOrEmpty())
        }

        /**
         * With [isCategorySearch] the text is a category name and the results are that category's
         * transactions; [showKeyboard] focuses the search field on start.
         */
        fun newIntent(
            context: Context,
            search: String?,
            showKeyboard: Boolean = true,
            isCategorySearch: Boolean = false
        ): Intent {
            // EXTRA_PAYEE is always false here. A plain search is therefore only shown, and a
            // category search goes to onCategorySelected instead of becoming SearchParams' text.
            return Intent(context, SearchActivity::class.java)
                .putExtra(EXTRA_SEARCH, search)
                .putExtra(EXTRA_SHOW_KEYBOARD, showKeyboard)
                .putExtra(EXTRA_IS_CATEGORY_SEARCH, isCategorySearch)
                .putExtra(EXTRA_PAYEE, false)
        }
    }

    /**
     * The full form: every SearchParams option, in SearchParams' order.
     */
    object IntentBuilder {
        fun createIntent(
            context: Context,
            search: String?,
            accountIds: ArrayList<String>?,
            needToSaveSearch: Boolean,
            needToAutoSearch: Boolean,
            excludeHideFromInsights: Boolean,
            resetToDefaultSearch: Boolean
        ): Intent {
            // The keyboard never opens and the text is never submitted from here. What happens
            // with it is left to the presenter, through these params.
            return Intent(context, SearchActivity::class.java)
                .putExtra(EXTRA_SEARCH, search)
                .putStringArrayListExtra(EXTRA_ACCOUNT_IDS, accountIds)
                .putExtra(EXTRA_NEED_TO_SAVE_SEARCH, needToSaveSearch)
                .putExtra(EXTRA_NEED_TO_AUTO_SEARCH, needToAutoSearch)
                .putExtra(EXTRA_EXCLUDE_HIDE_FROM_INSIGHTS, excludeHideFromInsights)
                .putExtra(EXTRA_RESET_TO_DEFAULT_SEARCH, resetToDefaultSearch)
                .putExtra(EXTRA_SHOW_KEYBOARD, false)
                .putExtra(EXTRA_PAYEE, false)
        }
    }

    /**
     * Set by injectDependencies in onCreate. Any use before that throws, as the property is
     * lateinit.
     */
    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * These lazy lookups must first run after setContentView, or they find nothing.
     */
    private val searchInput by lazy { findViewById<EditText>(R.id.search_activity_input) }
    private val countView by lazy { findViewById<TextView>(R.id.search_activity_count) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.search_activity_list) }
    private val progressView by lazy { findViewById<ProgressBar>(R.id.search_activity_progress) }
    private val emptyView by lazy { findViewById<TextView>(R.id.search_activity_empty) }

    /**
     * Holds the rows given by showSearchResults and the updateItem calls. Item clicks index into
     * its items.
     */
    private val adapter = ItemAdapter()

    private val textWatcher = object : TextWatcher {
        // Sends the whole current text after every edit.
        override fun afterTextChanged(s: Editable) {
            presenter.onSearchTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without extras every read takes its default: no search, save, auto and reset true,
        // exclude false, keyboard off.
        val extras = intent.extras ?: Bundle()
        val search = extras.getString(EXTRA_SEARCH)
        // A category search passes null as SearchParams' text, and the name goes to
        // onCategorySelected below.
        val isCategorySearch = extras.getBoolean(EXTRA_IS_CATEGORY_SEARCH, false)
        // The presenter is injected before super.onCreate, as the other screens do.
        injectDependencies(
            SearchParams(
                mSearch = if (isCategorySearch) null else search,
                accountIds = extras.getStringArrayList(EXTRA_ACCOUNT_IDS),
                needToSaveSearch = extras.getBoolean(EXTRA_NEED_TO_SAVE_SEARCH, true),
                needToAutoSearch = extras.getBoolean(EXTRA_NEED_TO_AUTO_SEARCH, true),
                excludeHideFromInsights = extras.getBoolean(EXTRA_EXCLUDE_HIDE_FROM_INSIGHTS, false),
                resetToDefaultSearch = extras.getBoolean(EXTRA_RESET_TO_DEFAULT_SEARCH, true)
            )
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_search)

        // Kept as a local so the scroll listener can ask for the last visible position.
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page once the last row comes into view while scrolling down.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // With 20 rows this fires once row index 19 is in view while moving down.
                    // Scrolling up (dy < 0) never asks.
                    presenter.onLoadMore()
                }
            }
        })
        // Only the view-and-position click is acted on. The position-only one is left empty.
        adapter.setOnItemClickListener(object : EmptyDashboardItemClickListener() {
            override fun onClick(position: Int) {
            }

            override fun onClick(v: View, position: Int) {
                // The tapped view goes along with the row's item and position.
                presenter.onItemClicked(v, adapter.items[position], position)
            }

            override fun getRecyclerView(): RecyclerView = this@SearchActivity.recyclerView
        })
        // The count label also acts as the select-all control.
        countView.setOnClickListener { presenter.onSelectAllClicked() }
        // Only gaining focus is reported, not losing it.
        searchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) presenter.onSearchFocused()
        }
        // Only the keyboard's search action submits. Returning false leaves other actions to the
        // default handling.
        searchInput.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.onSearchSubmitted(textView.text.toString())
                true
            } else {
                false
            }
        }
        // Back always goes to the presenter. The screen closes only when the presenter calls
        // onBackPressedHandled.
        onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }

        // Attached before the initial search below, so the presenter can call back into the view
        // from it.
        presenter.onAttach(this)
        // Examples: createIntent(ctx, "Coffee") shows "Coffee" and submits it. newIntent(ctx,
        // "Groceries", isCategorySearch = true) only calls onCategorySelected("Groceries").
        // IntentBuilder only shows the text. A null search does none of these.
        if (search != null) {
            when {
                isCategorySearch -> presenter.onCategorySelected(search)
                extras.getBoolean(EXTRA_PAYEE, false) -> {
                    showSearchQuery(search)
                    presenter.onSearchSubmitted(search)
                }
                else -> showSearchQuery(search)
            }
        }
        // The watcher is attached only after the initial text is set, so that text is not taken as
        // typing. Removing it first keeps it from being added twice.
        searchInput.removeTextChangedListener(textWatcher)
        searchInput.addTextChangedListener(textWatcher)
        if (extras.getBoolean(EXTRA_SHOW_KEYBOARD, false)) {
            showKeyboard(searchInput)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached only after the activity's own teardown.
        presenter.onDetach()
    }

    /**
     * The params are fixed for this screen's life, as they are given to the component once.
     */
    private fun injectDependencies(searchParams: SearchParams) {
        DaggerSearchComponent.builder()
            .setAppDependency(getAppComponent(this))
            .setSearchModule(searchParams)
            .build()
            .injectSearchActivity(this)
    }

    override fun clearSearch() {
        // Unlike showSearchQuery, this goes through the watcher, so the presenter hears
        // onSearchTextChanged("").
        searchInput.setText("")
    }

    /**
     * Any text counts, even a single space.
     */
    override fun isSearchActive(): Boolean = searchInput.text.isNotEmpty()

    override fun onBackPressedHandled() {
        finish()
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun showRetry() {
        progressView.visibility = View.GONE
        // The empty text doubles as a retry button. showEmptyState removes the click again.
        emptyView.setText(R.string.search_activity_retry)
        emptyView.setOnClickListener { presenter.onRetry() }
        emptyView.visibility = View.VISIBLE
    }

    override fun setSearchEnabled(enable: Boolean) {
        searchInput.isEnabled = enable
    }

    /** A suggested search picked in the suggestions row is searched for, as a submitted query is. */
    override fun onSuggestionSelected(search: String) {
        showSearchQuery(search)
        presenter.onSearchSubmitted(search)
    }

    override fun showSearchQuery(search: String) {
        // The watcher is taken off so that showing the query does not count as typing it.
        searchInput.removeTextChangedListener(textWatcher)
        searchInput.setText(search)
        searchInput.setSelection(search.length)
        searchInput.addTextChangedListener(textWatcher)
    }

    /**
     * Hands the chosen transactions back to the screen that opened the search.
     */
    override fun showSelectedTransactions(selectedTransactions: List<Transaction>) {
        // The opener reads the chosen transactions under "extra_transactions". The list is copied
        // into an ArrayList first.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_transactions", ArrayList(selectedTransactions)))
        finish()
    }

    override fun renderState(state: SelectionAction) {
        // ClearSelection also hides the count label, while SetSelectAll only changes its selected
        // look. Both redraw every row.
        when (state) {
            is SelectionAction.ClearSelection -> {
                countView.isSelected = false
                countView.visibility = View.GONE
            }
            is SelectionAction.SetSelectAll -> countView.isSelected = state.isSelectAll
        }
        adapter.notifyDataSetChanged()
    }

    override fun startActivityForIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun dismissDialogs() {
        hideProgressDialog()
    }

    override fun showSearchResults(searchItemList: ArrayList<BaseItem<*, *>>) {
        // Replaces the adapter's rows with the presenter's list.
        adapter.update(searchItemList)
    }

    override fun showAttachmentPreview(attachmentId: String, attachmentName: String, accountId: String, img: View) {
        val intent = AttachmentDetailActivity.createIntent(this, attachmentId, attachmentName, accountId)
        // The tapped thumbnail carries over to the preview as a shared element.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, img, ViewCompat.getTransitionName(img) ?: attachmentId
        )
        // The transition name falls back to the attachment id when the view has none.
        startActivity(intent, options.toBundle())
    }

    override fun showProgressDialog(message: String?, vararg disposable: Disposable) {
        super.showProgressDialog(message, *disposable)
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
    }

    override fun showSnackBarMessage(errorMessage: String) {
        showSnackBar(errorMessage)
    }

    override fun showLoading() {
        // Hides any retry or no-results text while loading.
        emptyView.visibility = View.GONE
        progressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressView.visibility = View.GONE
    }

    override fun showEmptyState() {
        progressView.visibility = View.GONE
        // Clears a retry click left by showRetry, so the no-results text does nothing when tapped.
        emptyView.setOnClickListener(null)
        emptyView.setText(R.string.search_activity_no_results)
        emptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        emptyView.visibility = View.GONE
    }

    override fun showEmptyMessage() {
        // Clears the rows first, so old results do not stay under the no-results text.
        adapter.update(emptyList())
        showEmptyState()
    }

    override fun callIntentOpenAttachment(fileName: String, path: String) {
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        // The file is shared as a URI under the "au.com.valrevan.banking" authority. Its MIME type
        // is worked out from the file name.
        intent.setDataAndType(
            intent.fileProviderUri(this, "au.com.valrevan.banking", file),
            StringValidator.getMimeType(fileName)
        )
        // Lets whichever app is chosen read that URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, resources.getString(ResourceIds.chooser_title)))
    }

    override fun updateCountSummary(visible: Boolean, count: String, total: String) {
        // For example, count "3" and total "10" fill the string's two arguments. The text is
        // updated even when the label is then hidden.
        countView.text = getString(R.string.search_activity_count, count, total)
        countView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        // Each of these four hands the adapter the full new list along with the position or
        // positions that changed.
        adapter.updateItemChanged(items, position)
    }

    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        adapter.updateItemRemoved(items, positionToRemove)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        adapter.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        adapter.updateItemMoved(items, previousPosition, position)
    }
}
