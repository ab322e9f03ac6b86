/*
 * Binds one key/value row: the key is a string resource resolved via the row's resources, the
 * value is handed to RowKeyValueView.bind, and the bottom divider is shown or removed per item.
 * Editable items get edit mode and a click listener that reports adapterPosition.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.KeyValueRowBinding2

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.RowKeyValueView

open class EditInformationViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<EditInformationItem<*>>(inflater, LayoutIds.item_edit_information, parent) {

    private val binding = KeyValueRowBinding2.bind(itemView)

    val mRowKeyValueView: RowKeyValueView
        get() {
            return binding.keyValueRow
        }

    private val mBottomDivider: View
        get() {
            return binding.dividerView
        }

    open fun setContent(
        item: EditInformationItem<*>,
        itemAdapterListener: ItemAdapterListener
    ) {
        val keyName: String = mRowKeyValueView.resources.getString(item.key)

        mRowKeyValueView.bind(keyName, item.value)
        mBottomDivider.visibility = if (item.showBottomDivider) View.VISIBLE else View.GONE

        val allowEditOptions = item.isAllowEditOptions

        mRowKeyValueView.setEditMode(allowEditOptions)

        // The else branch clears the listener because holders are reused, so a row bound earlier
        // as editable would otherwise keep its old listener. If get() returns null, the tap does
        // nothing.
        if (allowEditOptions) {
            mRowKeyValueView.setOnClickListener {
                itemAdapterListener.get()?.onClick(adapterPosition)
            }
        } else {
            mRowKeyValueView.setOnClickListener(null)
        }
        
        item.leftIconResId?.let {
            mRowKeyValueView.setLeftIcon(it)
        }

    }
}
