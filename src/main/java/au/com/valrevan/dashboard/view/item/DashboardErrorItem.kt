/*
 * Wraps an error message as a list item with a fixed id, creates a DashboardErrorViewHolder and
 * hands it the whole item on bind. Equality and hash combine the base class's checks with the
 * message, so two items with the same text compare equal.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.DashboardErrorViewHolder

class DashboardErrorItem(var error: String) : BaseItem<String, DashboardErrorViewHolder>(error) {
    override fun getId(): Long
        = ERROR_ITEM_ID

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = DashboardErrorViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: DashboardErrorViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DashboardErrorItem -> false
            !super.equals(other) -> false
            error != other.error -> false
            else -> true
        }
    }

    /**
     * Folds the message hash into the base hash with the usual 31 multiplier, matching the fields
     * that equals checks.
     */
    override fun hashCode() = 31 * super.hashCode() + error.hashCode()

    companion object {
        private const val ERROR_ITEM_ID = 9834792387423423L
    }
}
