package au.com.valrevan.widget

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import ap.a_2
import app.resources3.Ids
import app.resources3.Layouts
import app.util3.KeyboardHelper

/**
 * Search field whose trailing icon swaps between search and clear as the text fills or empties.
 */
class SearchBarView2(context: Context) : RelativeLayout(context) {
    private val textSearch: EditText by lazy { findViewById(Ids.et1) }
    private val imgClearText: ImageView by lazy { findViewById(Ids.fab_clear_text) }
    private val imgSearch: ImageView by lazy { findViewById(Ids.fab_search_bar) }
    private val textHelp: TextView by lazy { findViewById(Ids.tv1) }
    private var textWatcher: SimpleTextWatcher? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        inflate(context, Layouts.search_bar_2, this)
        imgClearText.setOnClickListener(this::onClearClicked)
    }

    private fun onClearClicked(view: View) {
        // Click handling is wrapped by the click tracing hooks
        a_2.n(view)
        try {
            clearText()
        } finally {
            a_2.o()
        }
    }

    private fun clearText() {
        // Goes through the text watcher, so the clear icon hides and the search icon shows again.
        textSearch.setText("")
    }

    fun setHelpText(helpText: String?) {
        textHelp.run {
            // Only null hides the help line; an empty string leaves it visible with no text.
            visibility = if (null != helpText) View.VISIBLE else View.GONE
            text = helpText ?: ""
        }
    }

    fun setHint(hint: String?) {
        textSearch.hint = hint ?: ""
    }

    fun setOnSearchClickListener(onSearchClicked: (search: String) -> Unit) {
        imgSearch.setOnClickListener { view ->
            a_2.n(view)
            try {
                this.submitSearch(onSearchClicked)
            } finally {
                a_2.o()
            }
        }
        // The keyboard search action submits the same text as the icon; other actions return false
        // so default handling still runs.
        textSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClicked(textSearch.text.toString())
                KeyboardHelper.hideKeyboard(context)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun submitSearch(onSearchClicked: (search: String) -> Unit) {
        onSearchClicked(textSearch.text.toString())
    }

    fun setOnTextChangedListener(onTextChanged: (search: String) -> Unit) {
        // Drops the previous watcher so each change fires only the latest callback.
        textWatcher?.apply {
            textSearch.removeTextChangedListener(this)
        }
        textWatcher = SearchTextWatcher(onTextChanged, this).also {
            textSearch.addTextChangedListener(it)
        }
    }

    fun setText(text: String) {
        // Equal text is skipped so the watcher stays quiet and the cursor stays put; otherwise the
        // cursor goes to the end, e.g. index 3 for "abc".
        if (textSearch.text.toString() != text) {
            textSearch.setText(text)
            textSearch.setSelection(text.length)
        }
    }

    private class SearchTextWatcher(
        private val onTextChanged: (search: String) -> Unit,
        private val owner: SearchBarView2
    ) : SimpleTextWatcher() {
        /**
         * Runs before the icons swap, also for setText and clearText.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString())
            if (s.isEmpty()) {
                owner.run {
                    clearIconOf(this).visibility = View.GONE
                    searchIconOf(this).visibility = View.VISIBLE
                }
            } else {
                owner.run {
                    searchIconOf(this).visibility = View.GONE
                    clearIconOf(this).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun clearIconOf(owner: SearchBarView2): ImageView {
        return owner.imgClearText
    }

    private fun searchIconOf(owner: SearchBarView2) = owner.imgSearch
}
