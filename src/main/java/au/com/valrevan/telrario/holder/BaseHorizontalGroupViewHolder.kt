/*
 * A group holder that scrolls its nested items in one horizontal row with spacing between them,
 * and sets the group's itemTag as the title text.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.decoration.ItemOffsetDecoration
import app.listing.UniformSpacing
import app.res.ids2.DrawableIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import au.com.valrevan.telrario.item.BaseHorizontalGroupItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class BaseHorizontalGroupViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseGroupViewHolder(inflater, parent, StringIds.B), UniformSpacing {

    init {
        // Builds a fresh manager instead of turning the parent's one horizontal, then attaches it,
        // since the parent init already gave mRecyclerView the vertical one.
        mLinearLayoutManager = LinearLayoutManager(itemView.context)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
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
     * Overload of the parent's setContent; the title is filled in only when the argument's static
     * type is BaseHorizontalGroupItem.
     */
    fun setContent(baseGroupItem: BaseHorizontalGroupItem, itemAdapterListener: ItemAdapterListener) {
        super.setContent(baseGroupItem, itemAdapterListener)

        val title = itemView.findViewById<TextView>(ViewIds.A2)
        title.text = baseGroupItem.itemTag
    }
}
