/*
 * A group item shown as a horizontal row. It creates a horizontal group holder and binds by
 * passing itself to that holder.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.BaseGroupViewHolder
import au.com.valrevan.telrario.holder.BaseHorizontalGroupViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener

class BaseHorizontalGroupItem(items: ArrayList<BaseItem<*, *>>, tag: String) : BaseGroupItem(items, tag) {

    /**
     * The cast throws ClassCastException unless the adapter passes the holder made by
     * onCreateViewHolder below.
     */
    override fun onBindViewHolder(holder: BaseGroupViewHolder, itemAdapterListener: ItemAdapterListener) {
        (holder as BaseHorizontalGroupViewHolder).setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BaseHorizontalGroupViewHolder(layoutInflater, parent)
}
