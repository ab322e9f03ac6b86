/*
 * A group item that lays its child items out in a grid with a fixed number of columns. It adds the
 * column count to the group's equality and hash, hands that count to the grid holder it creates,
 * and binds by passing itself to that holder.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.BaseGridGroupViewHolder
import au.com.valrevan.telrario.holder.BaseGroupViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener

class BaseGridGroupItem(items: ArrayList<BaseItem<*, *>>, tag: String, private val mNumOfColumns: Int) :
    BaseGroupItem(items, tag) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseGridGroupItem) return false
        // Two grids with the same children and tag but different column counts compare unequal.
        if (!super.equals(other)) return false

        if (mNumOfColumns != other.mNumOfColumns) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mNumOfColumns
        return result
    }
    /**
     * The cast expects the holder built by onCreateViewHolder below; any other holder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseGroupViewHolder, itemAdapterListener: ItemAdapterListener) {
        (holder as BaseGridGroupViewHolder).setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseGridGroupViewHolder =
        BaseGridGroupViewHolder(layoutInflater, parent, mNumOfColumns)
}
