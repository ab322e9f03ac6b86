/*
 * Wraps a header string, creating and binding a BigHeaderViewHolder to show it.
 */
package au.com.valrevan.creditcardaccountclosure.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.holder.BigHeaderViewHolder

class BigHeaderItem(
    header: String
) : BaseItem<String, BigHeaderViewHolder>(header) {

    /**
     * Prefixing TAG makes the id the hash of, for example, "BigHeaderItemClose" rather than of
     * "Close", so it differs from an id taken from the bare text.
     */
    override fun getId(): Long
        = (TAG + item).hashCode().toLong()

    override fun onBindViewHolder(
        holder: BigHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BigHeaderViewHolder =
        BigHeaderViewHolder(
            layoutInflater,
            parent
        )

    companion object {
        private const val TAG = "BigHeaderItem"
    }
}
