/*
 * Binds an editable text row and keeps the item's text in step with the field through a
 * TextChangeWatcher, which also reports each edit through TextEditListener. Each rebind swaps the
 * watcher, so only the item now shown receives changes.
 */
package au.com.valrevan.payment.view.holder

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import au.com.valrevan.account.view.item.EditImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import resources.LayoutIds
import resources.ViewIds
import app.util3.KeyboardHelper

class EditImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<EditImpactItem>(inflater, LayoutIds.itemEditImpact, parent) {

    val txt: EditText = itemView.findViewById(ViewIds.txt)

    private var textWatcher: TextWatcher? = null

    fun setContent(item: EditImpactItem, itemAdapterListener: ItemAdapterListener) {
        // Removed before setText, otherwise the old watcher would copy this item's text into the
        // previously bound item and report it at this row's position.
        textWatcher?.let { txt.removeTextChangedListener(it) }
        txt.setText(item.text)
        item.text?.let { if (it.isEmpty()) null else it }?.let {
            txt.setSelection(it.length-1)
        }
        txt.hint = item.hint
        textWatcher = TextChangeWatcher(item, itemAdapterListener, this).also { txt.addTextChangedListener(it) }
        // Hides the keyboard whenever the field loses focus.
        txt.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> if (!hasFocus) KeyboardHelper.hideKeyboard(txt.context, txt) }
    }

    interface TextEditListener {
        fun onTextEdited(position: Int, text: String?)
    }
}
