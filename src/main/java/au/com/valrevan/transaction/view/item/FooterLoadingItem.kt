/*
 * A loading row whose id is a fixed constant rather than derived from its text; the holder is
 * bound with only this item, not the adapter listener.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.FooterLoadingViewHolder

/**
 * Transaction list Loading item.
 */
class FooterLoadingItem(item: String) : BaseItem<String, FooterLoadingViewHolder>(item) {

    /**
     * Every instance reports the same id, so two loading rows with different text still share one
     * id.
     */
    override fun getId(): Long = ID

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): FooterLoadingViewHolder = FooterLoadingViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: FooterLoadingViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    companion object {
        private const val ID = 12312309123091283
    }
}
