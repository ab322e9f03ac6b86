/*
 * Builds a row holding a message for when balances are unavailable; it is a WidgetItem with no
 * widget set, and binding only hands the message to its holder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.UnavailableBalancesViewHolder

class UnavailableBalancesItem(val message: String): WidgetItem<String, UnavailableBalancesViewHolder>(TAG) {

    companion object {
        private val TAG = UnavailableBalancesItem::class.java.simpleName
        /**
         * The literal is above Int's maximum of 2147483647, so Kotlin already types it as Long and
         * the toLong in getId returns it unchanged.
         */
        private const val ID = 3112023984
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): UnavailableBalancesViewHolder =
        UnavailableBalancesViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: UnavailableBalancesViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(message)
    }

    override fun getId(): Long {
        return ID.toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnavailableBalancesItem) return false
        // Here super is WidgetItem, so this also requires equal widgets before the message is
        // compared.
        if (!super.equals(other)) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
