/*
 * Shows a filterable list of SelectItem values passed in the launching intent and returns the
 * chosen one to the caller. onCreate reads the "items" and "titleRes" extras, wraps them in a
 * PickerPresenterFactory and passes it to the subclass's setupModule before the base activity is
 * created. Between onResume and onPause the presenter is attached and the listeners are wired.
 * Typed text feeds searchSubject, which the presenter reads through getSearchObservable, item
 * clicks go to presenter.onClick, and starting a drag calls onHideLoading. The presenter answers
 * through SelectItemView and ends the screen with selectItemWithDelay, which returns RESULT_OK
 * with the item under "item", or with cancelSelection.
 */
package picker

import Gu.a_2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.PickerPresenterFactory
import app.util3.KeyboardHelper
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import picker2.SelectItemBasePresenter
import app.core.applyColorRes
import androidx.recyclerview.widget.n
import androidx.recyclerview.widget.n1
import androidx.recyclerview.widget.w1
import io.reactivex.Observable

/**
 * An activity where the user will choose a [SelectItem] from a list by first using a [EditText] to filter the list.
 *
 * Subclasses provide the module for the presenter through [setupModule].
 */
abstract class SelectItemActivity : BaseActivity(), SelectItemView {

  companion object {
    @JvmField
    val LAYOUT_RES = R.layout.select_item_activity
  }

  /**
   * This must be set before onResume calls onAttach, or the first access throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var presenter: SelectItemBasePresenter

  /**
   * The handler is bound to the main looper, so the delayed finishWithSelection runs on the UI
   * thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  private val adapter = ItemAdapter()

  // used to observe on changes made in search box.
  private val searchSubject: a_2<String> = a_2.z1("")

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
      recyclerView: RecyclerView,
      newState: Int
    ) {
      super.onScrollStateChanged(recyclerView, newState)
      // Only the start of a user drag reacts; the settling and idle states are ignored.
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        presenter.onHideLoading()
      }
    }
  }

  private val textWatcher = object : TextWatcher {
    override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) { }

    override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
    ) {
      // Each change pushes the full current text, so typing "ab" emits "a" and then "ab", and
      // clearing the box emits "".
      if (s != null) {
        searchSubject.onNext(s.toString())
      }
    }

    override fun afterTextChanged(s: Editable?) { }
  }

  /**
   * Each view is looked up on first use, which must come after setContentView in onCreate; the
   * lookup is then cached.
   */
  private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

  private val titleView by lazy { findViewById<TextView>(R.id.toolbar_title_view) }

  private val searchEditText by lazy { findViewById<EditText>(R.id.filter_edit_text) }

  private val clearButton by lazy {
    findViewById<ImageView>(R.id.clear_text_button)
  }

  private val emptyView by lazy { findViewById<View>(R.id.empty_view) }

  /**
   * Overriding classes are responsible to provide the specific implementation of presenter.
   */
  abstract fun setupModule(selectItemModule: PickerPresenterFactory)

  override fun setTitle(title: Int) {
    titleView.setText(title)
  }

  override fun showItems(items: List<BaseItem<*, *>>) {
    adapter.update(items)
  }

  override fun showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
  }

  override fun cancelSelection() {
    // The caller receives RESULT_CANCELED with no data intent.
    setResult(Activity.RESULT_CANCELED)
    finishScreen()
  }

  override fun selectItemWithDelay(
    selectItem: SelectItem,
    delayMs: Long
  ) {
    // Nothing removes this posted callback, so once it is queued the screen finishes after
    // delayMs; for example 300 finishes about 300 ms later.
    handler.postDelayed({
      finishWithSelection(selectItem)
    }, delayMs)
  }

  private fun finishWithSelection(selectItem: SelectItem) {
    val intent = Intent()
    // The caller reads the chosen item from this "item" extra of the result intent.
    intent.putExtra("item", selectItem)
    setResult(Activity.RESULT_OK, intent)
    finishScreen()
  }

  override fun getSearchObservable(): Observable<String> = searchSubject

  override fun clearSearch() {
    // Setting the text fires onTextChanged, so while the watcher is registered the presenter also
    // receives "" through the search stream.
    searchEditText.setText("")
  }

  override fun showClearButton() {
    clearButton.visibility = View.VISIBLE
  }

  override fun hideClearButton() {
    // INVISIBLE keeps the button's layout space, so the search field does not shift when it hides.
    clearButton.visibility = View.INVISIBLE
  }

  /**
   * Back is handed to the presenter instead of finishing directly; the presenter may then call
   * cancelSelection.
   */
  override fun onBackPressed() {
    presenter.onReset()
  }

  override fun scrollToTop() {
    // The scroll runs 200 ms later on the RecyclerView's own queue rather than at once.
    recyclerView.postDelayed({
      scrollToTopInternal()
    }, 200L)
  }

  override fun hideContent() {
    emptyView.visibility = View.GONE
    // GONE removes both views from layout, and nothing in this class makes them visible again.
    recyclerView.visibility = View.GONE
  }

  override fun hideKeyboard() {
    KeyboardHelper.hideKeyboard(this, searchEditText)
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    val items = intent?.extras?.getParcelableArrayList<SelectItem>("items")
    // A missing "items" list throws IllegalStateException before any UI is created.
    checkNotNull(items) { "some items nmust be provided" }

    // getInt returns 0 for an absent key, so this check fails only when the intent or its extras
    // are null; a missing title passes as 0.
    val titleRes = intent?.extras?.getInt("titleRes")
    checkNotNull(titleRes) { "title res must provided" }

    val module =
      PickerPresenterFactory(
        items,
        titleRes
      )

    // The subclass sets up the presenter from this module before super.onCreate and before any
    // presenter call.
    setupModule(
      module
    )

    super.onCreate(savedInstanceState)
    setContentView(R.layout.select_item_activity)
    setupRecyclerView()

    // The clear button asks the presenter to show the items; it does not clear the text here.
    findViewById<View>(R.id.clear_text_button).setOnClickListener(::onClearButtonClick)
    findViewById<View>(R.id.back_button).setOnClickListener(::onBackButtonClick)

    applyColorRes(
      withColorStatus = R.color.topAppBarColor,
      withColorNavigation = R.color.topAppBarColor
    )
  }

  private fun finishScreen() {
    finish()
  }

  private fun onClearButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
    presenter.onShowItems()
  }

  private fun onBackButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
    presenter.onReset()
  }

  private fun setupRecyclerView() {
    recyclerView.adapter = adapter
    recyclerView.layoutManager = LinearLayoutManager(this)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Home also refreshes the items, then falls through to the default handling.
      presenter.onRefreshItems()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    // This undoes the wiring from onResume, so the presenter neither drives the view nor receives
    // events while the screen is paused.
    searchEditText.removeTextChangedListener(textWatcher)
    presenter.onDetach()
    adapter.removeOnItemClickListener()
    recyclerView.n1(scrollListener)
    super.onPause()
  }

  override fun onResume() {
    // The watcher and click listener are added again on every resume, which stays balanced only
    // because onPause removes them.
    super.onResume()
    presenter.onAttach(this)
    adapter.setOnItemClickListener(object : DefaultItemClickListener() {
      override fun onClick(position: Int) {
        // The adapter position is passed to the presenter unchanged, and the presenter maps it to
        // an item.
        presenter.onClick(position)
      }
    })
    searchEditText.addTextChangedListener(textWatcher)
    recyclerView.n(scrollListener)
  }

  private fun scrollToTopInternal() {
    recyclerView.w1(0)
  }
}
