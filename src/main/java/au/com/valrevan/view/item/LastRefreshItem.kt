/*
 * Describes a list row showing when data was last refreshed, storing the timestamp as the base
 * item's data and binding by handing the whole item to LastRefreshViewHolder.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.holder.LastRefreshViewHolder

class LastRefreshItem(timestampLastRefreshed: Long) : BaseItem<Long, LastRefreshViewHolder>(timestampLastRefreshed) {

    companion object {
        const val ID = 4920394820394L
    }

    /**
     * Every instance reports the same fixed id, so any two instances share one id whatever their
     * timestamps.
     */
    override fun getId() = ID

    override fun onBindViewHolder(holder: LastRefreshViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): LastRefreshViewHolder {
        return LastRefreshViewHolder(layoutInflater, parent)
    }
}
