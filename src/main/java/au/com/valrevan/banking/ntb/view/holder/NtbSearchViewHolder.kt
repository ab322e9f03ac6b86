/*
 * Binds a search box row in a RecyclerView and forwards what the user types to a SearchListener.
 * setContent resolves the listener from the adapter listener, sets the hint and text, and installs
 * three triggers: a text watcher that reports each edit through onSearch, and both an IME search
 * or done action and a tap on the right-hand drawable, which report through onSearchChanged. The
 * watcher and touch listener read the listener property only when they fire, so rebinding a
 * recycled holder retargets them without recreating them.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.item.NtbSearchItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher
import core.UnexpectedViewException
import app.view.binding.InputBinding
import res.Dimens
import app.search.SearchListener

class NtbSearchViewHolder private constructor(
    private val binding: InputBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null when the adapter listener is not a SearchListener; every callback then does nothing.
     */
    var listener: SearchListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun setContent(item: NtbSearchItem, itemAdapterListener: ItemAdapterListener) {
        val content = item.item
        this.listener = itemAdapterListener.get() as? SearchListener

        binding.editView.editText.apply {
            // Returning true consumes the search or done action; any other action falls through to
            // the default handling.
            setOnEditorActionListener { v, actionId, event ->
                if (listOf(
                        EditorInfo.IME_ACTION_SEARCH,
                        EditorInfo.IME_ACTION_DONE
                    ).contains(actionId)
                ) {
                    this@NtbSearchViewHolder.listener?.onSearchChanged(v.text.toString())
                    true
                } else {
                    false
                }
            }
            setOnTouchListener(searchBoxOnTouchListener)
        }

        binding.root.apply {
            inputLayout.hint = content.hint

            // The watcher is detached around setText so filling in the stored search does not echo
            // back to the listener as a new search.
            removeWatcher(searchTextListener)
            setText(content.search ?: "")
            addWatcher(searchTextListener)
        }
    }

    // A tap on the end drawable submits the current search text.
    private val searchBoxOnTouchListener = View.OnTouchListener { v, event ->
        val editText = when (v) {
            is EditText -> v
            else -> throw UnexpectedViewException("It's not Edittext:$v")
        }

        event?.let {
            // Index 2 of compoundDrawables is the right-hand drawable, since the order is left,
            // top, right, bottom.
            val drawableEnd: Drawable? = editText.compoundDrawables[2]
            if (drawableEnd != null && event.action == MotionEvent.ACTION_UP) {
                val drawableClickEndOutlinePx =
                    editText.context.resources.getDimensionPixelOffset(Dimens.drawableClickEndOutline)


                // Example: view width 1000, drawable width 48 and offset 16 count a tap as a hit at x
                // >= 968. A positive offset narrows the zone.
                if (event.x >= (editText.width - drawableEnd.bounds.width() + drawableClickEndOutlinePx)) {
                    listener?.onSearchChanged(editText.text.toString())
                    return@OnTouchListener true
                }
            }
        }
        // Unhandled touches return false so the EditText still gets focus and cursor placement.
        false
    }

    private val searchTextListener = object : SimpleTextWatcher() {
        override fun onTextChanged(search: CharSequence?, start: Int, before: Int, count: Int) {
            search?.let {
                listener?.onSearch(search = it.toString())
            }
        }
    }

    init {
        // Makes the keyboard show a search key, which the editor action listener accepts.
        binding.editView.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(InputBinding.inflate(layoutInflater, parent, false))
}
