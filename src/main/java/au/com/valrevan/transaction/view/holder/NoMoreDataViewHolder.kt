/*
 * Fills a single-message row by writing the item's text into the message TextView of its view
 * binding. It has no click handling and keeps no other state.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.transaction.view.item.NoMoreDataItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.SingleTextBinding
import app.resources5.LayoutIds

class NoMoreDataViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<NoMoreDataItem>(inflater, LayoutIds.noMoreData, parent) {

    private val binding = SingleTextBinding.bind(itemView)
    private val txtMessage: TextView
        get() = binding.messageText

    fun setContent(item: NoMoreDataItem) {
        txtMessage.text = item.item
    }
}
