/*
 * A dashboard list item that carries a list of quick actions. The adapter asks it to create a
 * QuickActionsViewHolder, and binding is handed to the holder's setContent with this item and the
 * listener.
 */
package au.com.valrevan.travelmode.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.quickaction.model.QuickAction
import au.com.valrevan.travelmode.view.holder.QuickActionsViewHolder

class QuickActionsItem(
    items: ArrayList<QuickAction>
) : BaseItem<ArrayList<QuickAction>, QuickActionsViewHolder>(
    items
) {
    /**
     * Every instance returns the same constant id, so the adapter sees any two quick action items
     * as the same row.
     */
    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(
        holder: QuickActionsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): QuickActionsViewHolder {
        return QuickActionsViewHolder(
            layoutInflater,
            parent
        )
    }
    
    companion object {
        private const val ID = 928304982309L
    }
}
