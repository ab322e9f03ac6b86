/*
 * Binds a title and an optional value into a key-value row widget and makes the whole row
 * clickable. setContent picks the edit or read-only icon from isEditable. Icon visibility and the
 * divider are set through separate calls that setContent does not touch, so a caller reusing this
 * holder must call them again or the previous row's state stays.
 */
package au.com.valrevan.banking.wealth.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.banking.wealth.view.item.WealthKeyValueItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.RowKeyValueView
import app.resources5.LayoutIds
import app.resources5.TypeEightIds
import app.resources5.ViewIds

class WealthKeyValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<WealthKeyValueItem>(inflater, LayoutIds.wealthKeyValue, parent) {

    private val rowKeyValueView: RowKeyValueView by lazy { itemView.findViewById<RowKeyValueView>(ViewIds.rowKeyValueView) }

    private val divider: View by lazy { itemView.findViewById<View>(ViewIds.divider) }

    fun setContent(title: String, value: String?, isEditable: Boolean, itemAdapterListener: ItemAdapterListener) {
        rowKeyValueView.bind(title, value)
        rowKeyValueView.setEditMode(true)
        rowKeyValueView.setIcon(if (isEditable) TypeEightIds.iconEdit else TypeEightIds.iconReadOnly)
        // adapterPosition is read when the tap happens rather than at bind time, so the reported
        // position follows any later move of the row.
        itemView.setOnClickListener { (itemAdapterListener.get())?.onClick(adapterPosition) }
    }

    fun setVisibilityIcon(showIcon: Boolean) {
        rowKeyValueView.setVisibilityIcon(if (showIcon) View.VISIBLE else View.GONE)
    }

    fun showDivider(showDivider: Boolean) {
        divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }
}
