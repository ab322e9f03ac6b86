/*
 * List item for the footer of the shared-data screen: it carries one consent plus a version flag
 * and, on bind, picks which view holder setup runs. The item creates its own view holder and keeps
 * the policy-link callback for the older layout path.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import android.view.LayoutInflater
import android.view.ViewGroup
import java.io.Serializable

class CdrSharedFooterItem(
    data: ItemData,
    private val onPolicyLinkClicked: (String) -> Unit
) : BaseItem<CdrSharedFooterItem.ItemData,CdrSharedFooterViewHolder>(data) {

    /**
     * Serializable, so both fields must stay serializable; isV2 also drives which views the holder
     * shows.
     */
    data class ItemData(
        val consent: ConsentUiItem,
        val isV2: Boolean,
    ):Serializable

    override fun onBindViewHolder(
        holder: CdrSharedFooterViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // V2 routes policy clicks through the adapter listener, so the constructor callback is
        // used only when isV2 is false.
        if (item.isV2) {
            holder.setContentV2(item, itemAdapterListener)
        } else {
            holder.setContent(item, onPolicyLinkClicked)
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CdrSharedFooterViewHolder = CdrSharedFooterViewHolder(layoutInflater, parent)
}
