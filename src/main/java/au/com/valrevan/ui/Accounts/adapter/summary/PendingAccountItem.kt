/*
 * Bundles a pending account application and its display flags into one serializable data object
 * that a list adapter can identify, build a view holder for, and bind. The constructor packs its
 * parameters into PendingAccountData and passes that to BaseItem. getId derives an id from a
 * string, onCreateViewHolder inflates a PendingAccountViewHolder, and onBindViewHolder hands this
 * item and the listener to the holder's setContent.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.ui.Accounts.adapter.summary.holder.PendingAccountViewHolder
import java.io.Serializable

class PendingAccountItem(
    account: AccountApplication,
    isShowDivider: Boolean,
    isNewPendingView: Boolean = true,
    isLastItem: Boolean = false,
    offBoardRequired: Boolean = false,
    enableSwipeFunction: Boolean,
) : BaseItem<PendingAccountItem.PendingAccountData, PendingAccountViewHolder>(
    PendingAccountItem.PendingAccountData(
        account,
        isShowDivider,
        isNewPendingView,
        isLastItem,
        offBoardRequired,
        enableSwipeFunction)) {

    /**
     * As a data class, its equality and toString cover all six fields, including the var ones.
     */
    data class PendingAccountData(
        var account: AccountApplication,
        val isShowDivider: Boolean,
        val isNewPendingView: Boolean,
        var isLastItem: Boolean,
        var offBoardRequired: Boolean,
        val enableSwipeFunction: Boolean,
    ) : Serializable

    /**
     * The id is the String hashCode of the class's simple name followed by the string form of
     * item, widened to Long. Equal strings always give equal ids, but because the hash is only 32
     * bits, different strings can still collide.
     */
    override fun getId(): Long = (PendingAccountItem::class.java.simpleName + item).hashCode().toLong()
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): PendingAccountViewHolder = PendingAccountViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: PendingAccountViewHolder, itemAdapterListener: ItemAdapterListener) =
        holder.setContent(this, itemAdapterListener)
}
