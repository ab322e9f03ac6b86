/*
 * Dashboard widget item for a net position, a flag marking that figure as inaccurate, optional
 * external assets and liabilities, and show-more and show-menu flags. Its base value is a constant
 * string and its id is fixed, so every instance shares one id and their differences show only
 * through equals and hashCode. Binding passes the whole item and the adapter listener to
 * NetPositionViewHolder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.NetPositionViewHolder
import au.com.valrevan.repository.accounts.model.NetPosition

import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class NetPositionItem(
    val netPosition: NetPosition,
    val netPositionIsInaccurate: Boolean,
    val externalAssetsAndLiabilitiesDto: ExternalAssetsAndLiabilitiesDto?,
    val isShowMore: Boolean,
    widget: WidgetDto,
    val isShowMenu: Boolean = true
) : WidgetItem<String, NetPositionViewHolder>("NetPositionItem", widget) {
    override fun getId(): Long =
        NET_POSITION_ID

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
                        ) = NetPositionViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: NetPositionViewHolder,
        itemAdapterListener: ItemAdapterListener
                                 )
    {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Checks the base class first, then each field in turn, returning false at the first mismatch;
     * the external DTO matches when it is null on both sides.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NetPositionItem -> false
            !super.equals(other) -> false
            netPosition != other.netPosition -> false
            netPositionIsInaccurate != other.netPositionIsInaccurate -> false
            externalAssetsAndLiabilitiesDto != other.externalAssetsAndLiabilitiesDto -> false
            isShowMore != other.isShowMore -> false
            isShowMenu != other.isShowMenu -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + netPosition.hashCode()
        result = 31 * result + netPositionIsInaccurate.hashCode()
        // A null DTO contributes 0, so an item without a DTO and one whose DTO hashes to 0 share a
        // hash, while equals still tells them apart.
        result = 31 * result + (externalAssetsAndLiabilitiesDto?.hashCode() ?: 0)
        result = 31 * result + isShowMore.hashCode()
        result = 31 * result + isShowMenu.hashCode()
        return result
    }

    companion object {
        private const val NET_POSITION_ID = 93482384028L
    }
}
