/*
 * A group holder that lays its nested items out in a grid of numOfColumns columns with spacing
 * between cells, and shows the group's itemTag as a title.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.decoration.ItemOffsetDecoration
import app.listing.UniformSpacing
import app.res.ids2.DrawableIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import au.com.valrevan.telrario.item.BaseGridGroupItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class BaseGridGroupViewHolder(inflater: LayoutInflater, parent: ViewGroup, numOfColumns: Int) : BaseGroupViewHolder(inflater, parent, StringIds.B), UniformSpacing {

    init {
        // Replaces the vertical LinearLayoutManager that the parent init already set;
        // GridLayoutManager is a LinearLayoutManager, and it must be attached to mRecyclerView
        // again.
        mLinearLayoutManager = GridLayoutManager(itemView.context, numOfColumns)
        mRecyclerView.layoutManager = mLinearLayoutManager

        addUniformSpacing()
    }

    /**
     * Each call adds one more decoration to mRecyclerView; it is called once, from this class's
     * init.
     */
    override fun addUniformSpacing() {
        val itemOfferDecoration = ItemOffsetDecoration(itemView.context, DrawableIds.y)
        mRecyclerView.addItemDecoration(itemOfferDecoration)
    }

    /**
     * Overloads rather than overrides the parent's setContent, so the title is set only when the
     * caller's static argument type is BaseGridGroupItem.
     */
    fun setContent(baseGroupItem: BaseGridGroupItem, itemAdapterListener: ItemAdapterListener) {
        super.setContent(baseGroupItem, itemAdapterListener)

        val title = itemView.findViewById<TextView>(ViewIds.A2)
        title.text = baseGroupItem.itemTag
    }
}
