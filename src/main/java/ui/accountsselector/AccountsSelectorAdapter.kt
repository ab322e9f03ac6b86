/*
 * Adapter that updates a payee's favourite state in place when a Boolean payload arrives, and
 * falls back to a full rebind for any other payload.
 */
package ui.accountsselector

import androidx.recyclerview.widget.RecyclerView
import app.payee.PayeeViewHolder
import app.payee.items.PayeeItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter

class AccountsSelectorAdapter : ItemListAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A Boolean first payload on an item that is not a PayeeItem does nothing. For a
        // PayeeItem, the holder is cast to PayeeViewHolder, which throws if the holder is any
        // other type.
        when (payloads.firstOrNull()) {
            is Boolean -> {
                when (val payeeItem = items[position]) {
                    is PayeeItem -> payeeItem.updateFavourite(
                        holder as PayeeViewHolder,
                        payloads.firstOrNull() as? Boolean
                    )
                    else -> Unit
                }
            }
            else -> {
                onBindViewHolder(holder, position)
            }
        }
    }
}
