/*
 * Binds one selectable challenge-type row: the type's display name fills the label, the checkbox
 * mirrors the item's selected flag, and a row click reports the type to the adapter listener.
 */
package au.com.valrevan.mfa.view.viewholder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.item.SelectMfaMethodItem
import app.mfa.challenge.ChallengeListener
import challenge.toDisplayName
import app.resources.LayoutIds
import mfares.ViewIds

class SelectMfaMethodViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SelectMfaMethodItem>(inflater, LayoutIds.item_select_mfa_method, parent) {
    private val txtName: TextView by lazy { itemView.findViewById(ViewIds.txt_name) }
    private val checkbox: CheckBox by lazy { itemView.findViewById(ViewIds.checkbox) }

    internal fun setContent(item: SelectMfaMethodItem, itemAdapterListener: ItemAdapterListener) {
        txtName.setText(item.challengeType.toDisplayName())
        checkbox.isChecked = item.isSelected
        itemView.setOnClickListener {
            // Only a listener that is a ChallengeListener receives the choice; any other is
            // ignored, and the checkbox is not changed here, only on the next bind.
            itemAdapterListener.get().let { if (it is ChallengeListener) it.onChallengeSelected(item.challengeType) }
        }
    }
}
