/*
 * Shows one BbTdPartialWithdrawalDisbursements value through MfaTdPartialWithdrawalViewHolder. The
 * adapter creates the holder from the inflater and parent, then binding passes it the
 * disbursement.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.MfaTdPartialWithdrawalViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.valrevan.service.api.payment.model.BbTdPartialWithdrawalDisbursements

/**
 * A row of a term deposit partial-withdrawal approval: one disbursement of the withdrawn amount.
 */
class MfaTdPartialWithdrawalItem(disbursement: BbTdPartialWithdrawalDisbursements) : BaseItem<BbTdPartialWithdrawalDisbursements, MfaTdPartialWithdrawalViewHolder>(disbursement) {

    override fun onBindViewHolder(holder: MfaTdPartialWithdrawalViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The holder receives only the disbursement, so each bind sets the row from that value and
        // needs no other state of this item.
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaTdPartialWithdrawalViewHolder {
        return MfaTdPartialWithdrawalViewHolder(layoutInflater, parent)
    }
}
