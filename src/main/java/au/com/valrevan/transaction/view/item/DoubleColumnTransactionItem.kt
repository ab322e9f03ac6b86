/*
 * Shows two header/value pairs side by side in a DoubleColumnViewHolder, keyed by a tag string
 * that is stored as the item. The tag alone feeds the row id, while equals and hashCode compare
 * every column and the group name, so rows with the same tag but different text are not equal. The
 * group name also selects the sticky header.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.Accounts.view.adapter.holder.DoubleColumnViewHolder

open class DoubleColumnTransactionItem(
    tag: String,
    val header1: String?,
    val value1: String?,
    val header2: String?,
    val value2: String?,
    val groupName: String? = null
) : BaseItem<String, DoubleColumnViewHolder>(tag), StickyItem {

    /**
     * Derived from the class name joined to the tag, so two rows with the same tag get the same id
     * even if their columns differ.
     */
    override fun getId(): Long = (DoubleColumnTransactionItem::class.java.simpleName + item).hashCode().toLong()

    override fun getHeaderId(): Long {
        return groupName?.hashCode()?.toLong() ?: 0
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DoubleColumnViewHolder {
        return DoubleColumnViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: DoubleColumnViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleColumnTransactionItem) return false
        // Parent equality is checked before any column.
        if (!super.equals(other)) return false

        if (header1 != other.header1) return false
        if (value1 != other.value1) return false
        if (header2 != other.header2) return false
        if (value2 != other.value2) return false
        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the parent's hash and folds in each field with the multiplier 31, with null
        // counting as 0, so items that are equal also hash alike.
        var result = super.hashCode()
        result = 31 * result + (header1?.hashCode() ?: 0)
        result = 31 * result + (value1?.hashCode() ?: 0)
        result = 31 * result + (header2?.hashCode() ?: 0)
        result = 31 * result + (value2?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

}
