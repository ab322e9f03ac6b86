/*
 * Shows one MfaBulkApprovalItemData row through MfaBulkApprovalViewHolder. The adapter creates the
 * holder, then binding passes it the row data and nothing else.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.MfaBulkApprovalViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.mfa.bulk.MfaBulkApprovalItemData

/**
 * A row of a bulk approval: a group's header or one of its tasks.
 */
class MfaBulkApprovalItem(row: MfaBulkApprovalItemData) : BaseItem<MfaBulkApprovalItemData, MfaBulkApprovalViewHolder>(row) {

    /**
     * Only the row data reaches the holder, so whether the row is a header or a task is decided by
     * the holder from that data.
     */
    override fun onBindViewHolder(holder: MfaBulkApprovalViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaBulkApprovalViewHolder {
        return MfaBulkApprovalViewHolder(layoutInflater, parent)
    }
}
