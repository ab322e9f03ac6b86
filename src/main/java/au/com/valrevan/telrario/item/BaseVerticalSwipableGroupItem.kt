/*
 * A group item shown as a vertically swipable set of children. It creates and binds a matching
 * holder by passing itself to it. It reports the widget of its first child as its own.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.BaseGroupViewHolder
import au.com.valrevan.telrario.holder.BaseVerticalSwipableGroupViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.valrevan.service.api.preference.model.dashboard.ItemWidget
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class BaseVerticalSwipableGroupItem(items: ArrayList<BaseItem<*, *>>, tag: String) : BaseGroupItem(items, tag),
    ItemWidget {
    override fun onBindViewHolder(holder: BaseGroupViewHolder, itemAdapterListener: ItemAdapterListener) {
        (holder as BaseVerticalSwipableGroupViewHolder).setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseVerticalSwipableGroupViewHolder =
        BaseVerticalSwipableGroupViewHolder(layoutInflater, parent)

    /**
     * An empty group yields null. Otherwise only the first child is read, and it must implement
     * ItemWidget or the cast throws ClassCastException.
     */
    override fun getWidget(): WidgetDto? = if (item.isNotEmpty()) (item[0] as ItemWidget).widget else null

}
