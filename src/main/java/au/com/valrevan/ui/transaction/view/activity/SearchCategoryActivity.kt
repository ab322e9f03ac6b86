/*
 * Runs a category search screen. Text typed into the edit field goes through a TextWatcher into a
 * BehaviorSubject, which the injected CategorySearchPresenter reads as searchQuery. The presenter
 * sends results, loading state, errors and the chosen category back through the CategorySearchView
 * methods. The presenter is injected before super.onCreate, attached at the end of onCreate and
 * detached in onDestroy. Input and item-click listeners are added in onResume and removed in
 * onPause, so the presenter hears from the user only while the screen is in the foreground.
 * Picking a result returns it to the caller and closes the screen.
 */
package au.com.valrevan.ui.transaction.view.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category2.CategorySearchPresenter
import app.transaction.category.CategorySearchView
import app.transaction.factory.DaggerSearchCategoryComponent
import app.transaction.factory.SearchCategoryModule
import app.transactions.settings.OnItemClickListener
import app.ui.binding.ListSearchBinding
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.util3.getAppComponent
import app.util3.KeyboardHelper.hideKeyboard
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.InsetsAwareView
import rx.BehaviorSubject
import javax.inject.Inject

class SearchCategoryActivity :BaseActivity(), CategorySearchView, InsetsAwareView {

    /**
     * Looked up on first access, which has to come after setContentView in onCreate; clearIcon and
     * recyclerView follow the same rule.
     */
    private val editText by lazy { findViewById<EditText>(ViewIds.searchInput) }
    private lateinit var binding: ListSearchBinding

    @Inject
    lateinit var mSearchCategoryPresenter: CategorySearchPresenter

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Holds the latest query and starts with an empty string, so the presenter receives the
     * current text as soon as it subscribes, even before any typing.
     */
    private val searchSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    private val clearIcon by lazy { findViewById<ImageView>(ViewIds.clearIcon) }
    private var itemAdapter: ItemAdapter? = null
    private val recyclerView by lazy { findViewById<RecyclerView>(ViewIds.searchResults) }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchCategoryActivity::class.java)
        }
    }

    // Handles the search key of the soft keyboard
    private val editorActionListener =
        TextView.OnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key does not send a query, because the query already flows through
                // searchSubject on every edit. It only tells the presenter through
                // onSearchCancelled and returns true to consume the action.
                mSearchCategoryPresenter.onSearchCancelled()
                return@OnEditorActionListener true
            } else {
                // Other actions are not consumed, so the EditText keeps its default handling for
                // them.
                return@OnEditorActionListener false
            }
        }
    /**
     * Emits the whole text after every edit, deletions included. For example, typing f, o, o emits
     * "f", "fo" and "foo" as three separate queries.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            searchSubject.onNext(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Hands out the subject itself, so the presenter sees every emission and gets the latest value
     * on subscribing.
     */
    override val searchQuery: BehaviorSubject<String>
        get() {
        return searchSubject
    }

    override fun showEmptyState() {
        hideKeyboard(this, editText)
    }

    override fun showLoading() {
        clearIcon.visibility = View.INVISIBLE
    }

    fun closeActivity() {
        finishActivity()
    }

    /**
     * Shows the generic error text from resources in a dialog that back presses and outside taps
     * cannot dismiss. Its single button is the only way out, and it closes the whole screen.
     */
    override fun showError(errorMessage: String) {
        DialogBuilderFactory.createDialogBuilder(this)
            .setMessage(getResourceString(ResourceIds.genericError))
            .setPositiveButton(getString(ResourceIds.ok)) { dialog, which -> onErrorDialogClick(dialog, which) }
            .create()
            .apply {
                setCancelable(false)
                show()
            }
    }

    /**
     * Injection runs before super.onCreate so the presenter exists from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        binding = ListSearchBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The back icon closes the screen without setting a result, so the caller gets the default
        // RESULT_CANCELED. The trailing icon clears the text instead.
        with(binding) {
            leadingIcon.setOnClickListener(this@SearchCategoryActivity::onBackClicked)
            trailingIcon.setOnClickListener(this@SearchCategoryActivity::onClearClicked)
        }
        itemAdapter = ItemAdapter()
        layoutManager = LinearLayoutManager(this)
        layoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = itemAdapter
        // Attached last, once the adapter and layout manager exist, because showSearchResults
        // dereferences itemAdapter with !!.
        mSearchCategoryPresenter.onAttach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSearchCategoryPresenter.onDetach()
    }

    /**
     * Must stay balanced with onResume. Adding the watcher twice would make every edit emit each
     * query twice.
     */
    override fun onPause() {
        super.onPause()
        editText.removeTextChangedListener(textWatcher)
        editText.setOnEditorActionListener(null)
        itemAdapter?.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        editText.addTextChangedListener(textWatcher)
        editText.setOnEditorActionListener(editorActionListener)
        // A new listener is created on each resume and forwards the tapped item to the presenter,
        // which decides whether to call showCategory.
        itemAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: BaseItem<*, *>) {
                mSearchCategoryPresenter.onSearchItemSelected(item)
            }
        })
    }

    override fun showSearchResults(searchItems: List<BaseItem<*, *>>) {
        itemAdapter!!.update(searchItems)
    }

    override fun hideLoading() {
        clearIcon.visibility = View.VISIBLE
    }

    /**
     * Returns only the category string, under the "category" extra with RESULT_OK, for the
     * caller's onActivityResult.
     */
    override fun showCategory(category: String) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("category", category)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    private fun onBackClicked(view: View) {
        dispatchBackClick(view)
    }

    private fun onClearClicked(view: View) {
        dispatchClearClick(view)
    }

    private fun dispatchBackClick(view: View) {
        closeActivity()
    }

    private fun dispatchClearClick(view: View) {
        clearSearchText()
    }

    private fun onErrorDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finishActivity()
    }

    /**
     * When the watcher is attached (between onResume and onPause), this edit passes through
     * afterTextChanged, so the presenter receives the cleared query.
     */
    private fun clearSearchText() {
        editText.setText("")
    }

    /**
     * Builds a screen-scoped component on top of the application component; inject fills
     * mSearchCategoryPresenter.
     */
    private fun injectDependencies() {
        val scopedComponent = DaggerSearchCategoryComponent.builder()
            .appComponent(getAppComponent(this))
            .setModule(SearchCategoryModule())
            .build()
        scopedComponent.inject(this)
    }

    private fun finishActivity() {
        finish()
    }
}
