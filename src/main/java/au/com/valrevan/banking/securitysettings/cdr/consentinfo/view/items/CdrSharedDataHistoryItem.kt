/*
 * Provides a list row that offers a way into the shared-data history for a consent.
 * onCreateViewHolder builds the holder, and binding hands it only the adapter listener, so clicks
 * reach whoever handles DashboardItemClickAdapter callbacks.
 */
package au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.items

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CdrSharedDataHistoryItem(
    consentUiItem: ConsentUiItem
) : BaseItem<ConsentUiItem, CdrSharedDataHistoryViewHolder>(consentUiItem) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CdrSharedDataHistoryViewHolder = CdrSharedDataHistoryViewHolder(
        inflater = layoutInflater,
        parent = parent
    )

    override fun onBindViewHolder(
        holder: CdrSharedDataHistoryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Only the listener is bound here; the ConsentUiItem this item holds is not read, and the
        // click handler supplies the consent itself.
        holder.setContent(itemAdapterListener)
    }
}
