/*
 * Wraps an account nickname as a list item that also reports a sticky header, so rows with the
 * same groupName fall under one header that a StickHeaderViewHolder renders.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.Accounts.view.adapter.holder.AccNicknameViewHolder

/**
 * A null accNickname is stored as an empty string, so getAccNickname never returns null.
 */
class AccNicknameTransactionItem(accNickname: String?, val groupName: String? = null) :
        BaseItem<String, AccNicknameViewHolder>(accNickname ?: ""), StickyItem {

    public companion object {

        private const val ACC_NICKNAME_ID = 3498329842L
    }

    fun getAccNickname(): String = item

    /**
     * Every instance returns this one fixed id, whatever its nickname.
     */
    override fun getId(): Long = ACC_NICKNAME_ID

    override fun getHeaderId(): Long {
        // Rows share a header when their groupName strings are equal, and a null groupName gives
        // 0.
        return groupName?.hashCode()?.toLong() ?: 0
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AccNicknameViewHolder {
        return AccNicknameViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AccNicknameViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }
}
