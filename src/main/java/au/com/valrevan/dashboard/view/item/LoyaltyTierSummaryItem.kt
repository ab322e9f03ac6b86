/*
 * Dashboard widget item that wraps loyalty tier rows in a DataList and, on bind, gives that list
 * and the adapter listener to LoyaltyTierSummaryViewHolder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.LoyaltyTierSummaryViewHolder

import com.valrevan.service.api.preference.model.dashboard.WidgetDto

import java.io.Serializable

class LoyaltyTierSummaryItem(dataList: DataList, widget: WidgetDto) :
        WidgetItem<LoyaltyTierSummaryItem.DataList, LoyaltyTierSummaryViewHolder>(dataList, widget) {

    /**
     * The id is the data class hash of the wrapped list widened to Long, so it changes when any
     * field of any row changes, and equal lists share an id.
     */
    override fun getId(): Long =
        item.hashCode().toLong()

    override fun onCreateViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
    ) = LoyaltyTierSummaryViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
            holder: LoyaltyTierSummaryViewHolder,
            itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    /**
     * Both types are Serializable so they can be serialized with the item; every row field is
     * nullable.
     */
    data class DataList(val list: List<LoyaltyTierData>): Serializable
    data class LoyaltyTierData(
            val rewardsName: String?,
            val tier: String?,
            val rewardMemberNumber: String?,
            val rewardCustomMemberNumber: String?,
            val rewardBalance: Long?,
            val rewardBalanceCard: Long?): Serializable
}
