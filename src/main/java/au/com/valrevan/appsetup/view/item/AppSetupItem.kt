/*
 * Wraps a Step as an adapter row: getId reuses the step's id, onCreateViewHolder builds an
 * AppSetupViewHolder, and onBindViewHolder hands the item itself plus the adapter listener to it,
 * so the holder can read the step and both flags.
 */
package au.com.valrevan.appsetup.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.appsetup.view.holder.AppSetupViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.user.model.Step

class AppSetupItem(
    step: Step,
    val animateState: Boolean = false,
    val showDivider: Boolean = false
) : BaseItem<Step, AppSetupViewHolder>(step) {

    override fun getId(): Long = item.id

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AppSetupViewHolder {
        return  AppSetupViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AppSetupViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Two items are equal only when the base comparison passes and both flags match, so a changed
     * flag on the same step counts as different content; hashCode mixes the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSetupItem) return false
        if (!super.equals(other)) return false

        if (animateState != other.animateState) return false
        if (showDivider != other.showDivider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + animateState.hashCode()
        result = 31 * result + showDivider.hashCode()
        return result
    }
}
