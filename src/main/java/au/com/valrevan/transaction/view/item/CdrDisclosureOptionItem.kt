/*
 * Builds a list row for a disclosure option. Its two flags and group name are packed into a
 * serializable ItemData that is held as the item, and the flags and the listener are bound into a
 * CdrDisclosureOptionViewHolder. The row also takes part in sticky headers, grouping by the stored
 * group name.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.Accounts.view.adapter.holder.CdrDisclosureOptionViewHolder
import java.io.Serializable

class CdrDisclosureOptionItem(isNonDisclosure: Boolean, isShowEditMode: Boolean, groupName: String? = null) :
        BaseItem<CdrDisclosureOptionItem.ItemData, CdrDisclosureOptionViewHolder>(ItemData(isNonDisclosure, isShowEditMode, groupName)),
        StickyItem {

    /**
     * Holds the constructor values together so they can be stored as one serializable item; the
     * data class gives equality over all three fields.
     */
    data class ItemData(
        val isNonDisclosure: Boolean,
        val isShowEditMode: Boolean,
        val groupName: String?
    ) : Serializable

    public companion object {

        private const val CDR_DISCLOSURE_OPTION_ID = 3498329843L
    }

    /**
     * Fixed for every instance, whatever flags it carries.
     */
    override fun getId(): Long = CDR_DISCLOSURE_OPTION_ID

    override fun getHeaderId(): Long {
        // For example, groupName "ab" gives 3105 (97 * 31 + 98), while null gives 0.
        return item.groupName?.hashCode()?.toLong() ?: 0
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CdrDisclosureOptionViewHolder {
        return CdrDisclosureOptionViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CdrDisclosureOptionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(
            isNonDisclosure = item.isNonDisclosure,
            showEditMode = item.isShowEditMode,
            itemAdapterListener = itemAdapterListener
        )
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }
}
