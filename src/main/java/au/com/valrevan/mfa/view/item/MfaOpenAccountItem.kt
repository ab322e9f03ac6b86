/*
 * Shows one BbOpenAccountNewBeneficiary value through MfaOpenAccountViewHolder. The adapter
 * creates the holder from the inflater and parent, then binding passes it the beneficiary.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.MfaOpenAccountViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.valrevan.service.api.payment.model.BbOpenAccountNewBeneficiary

/**
 * A row of an account-opening approval: one new beneficiary, with its addressee, address and tax details.
 */
class MfaOpenAccountItem(beneficiary: BbOpenAccountNewBeneficiary) : BaseItem<BbOpenAccountNewBeneficiary, MfaOpenAccountViewHolder>(beneficiary) {

    override fun onBindViewHolder(holder: MfaOpenAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Only the beneficiary is passed on, so the holder builds the row from that one value.
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaOpenAccountViewHolder {
        return MfaOpenAccountViewHolder(layoutInflater, parent)
    }
}
