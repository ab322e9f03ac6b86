package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.SelectMfaMethodViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.valrevan.service.api.mfa.MfaService

/**
 * One MFA method the user can pick, ticked when [isSelected]. Its id is the challenge type, so a
 * change of selection updates the same row; equality also compares the selection, so the row is
 * rebound when it changes.
 */
class SelectMfaMethodItem(val challengeType: MfaService.ChallengeType, val isSelected: Boolean) :
    BaseItem<MfaService.ChallengeType, SelectMfaMethodViewHolder>(challengeType) {

    override fun getId(): Long = challengeType.ordinal.toLong()

    override fun onBindViewHolder(holder: SelectMfaMethodViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SelectMfaMethodViewHolder {
        return SelectMfaMethodViewHolder(layoutInflater, parent)
    }

    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is SelectMfaMethodItem && isSelected == other.isSelected

    override fun hashCode(): Int = 31 * super.hashCode() + isSelected.hashCode()
}
