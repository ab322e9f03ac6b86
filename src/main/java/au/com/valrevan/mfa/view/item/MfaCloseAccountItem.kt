/*
 * Shows one BbCloseAccountDisbursements value through MfaCloseAccountViewHolder. The adapter
 * creates the holder from the inflater and parent, then binding hands it the disbursement.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.MfaCloseAccountViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.valrevan.service.api.payment.model.BbCloseAccountDisbursements

/**
 * A row of an account-closing approval: one disbursement of the closed account's balance.
 */
class MfaCloseAccountItem(disbursement: BbCloseAccountDisbursements) : BaseItem<BbCloseAccountDisbursements, MfaCloseAccountViewHolder>(disbursement) {

    /**
     * The holder gets the disbursement alone, so it builds the whole row from that one value.
     */
    override fun onBindViewHolder(holder: MfaCloseAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaCloseAccountViewHolder {
        return MfaCloseAccountViewHolder(layoutInflater, parent)
    }
}
