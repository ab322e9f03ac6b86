/*
 * Wraps one Boolean, whether tagging is enabled, as a list item. It creates a
 * HintNaturalSearchViewHolder and, when bound, hands that holder the flag together with the
 * adapter listener.
 */
package au.com.valrevan.ui.search.model.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.view.adapter.holder.HintNaturalSearchViewHolder

class HintNaturalSearchItem(isTaggingEnabled: Boolean) :
    BaseItem<Boolean, HintNaturalSearchViewHolder>(isTaggingEnabled) {
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): HintNaturalSearchViewHolder = HintNaturalSearchViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: HintNaturalSearchViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Passes the stored flag on so the holder can show or hide its tagging hint.
        holder.setContent(item, itemAdapterListener)
    }
}
