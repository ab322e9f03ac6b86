/*
 * A sticky-grouped row showing a nominated account's name and bsbAccountNumber. The tag is the
 * base item's held value and feeds the id, while the nullable group name picks the sticky header.
 * Equality and hashing cover all four constructor values on top of the base item's own state.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.transaction.view.holder.InfoNominatedAccountViewHolder

/**
 * Nominated account details item.
 */
open class InfoNominatedAccountItem(
    val tag: String,
    val groupName: String?,
    val accountName: String?,
    val bsbAccountNumber: String?
) : BaseItem<String, InfoNominatedAccountViewHolder>(tag), StickyItem {

    /**
     * javaClass is the runtime class, so a subclass with the same tag gets a different id from
     * this class.
     */
    override fun getId(): Long = (javaClass.simpleName + item).hashCode().toLong()

    /**
     * A null group name maps to header id 0.
     */
    override fun getHeaderId(): Long = groupName?.hashCode()?.toLong() ?: 0

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): InfoNominatedAccountViewHolder = InfoNominatedAccountViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: InfoNominatedAccountViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // A null bsbAccountNumber is shown as an empty string, but accountName is passed on even
        // when null.
        holder.setContent(accountName, bsbAccountNumber ?: EMPTY)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoNominatedAccountItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false
        if (groupName != other.groupName) return false
        if (accountName != other.accountName) return false
        if (bsbAccountNumber != other.bsbAccountNumber) return false

        return true
    }

    /**
     * Folds in the same four fields as equals, using 0 for nulls, so equal items always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (bsbAccountNumber?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val EMPTY = ""
    }
}
