/*
 * Wraps one MarketplaceTransaction as a list row together with an expansion flag, a swipe flag and
 * service, time-provider and analytics objects. onCreateViewHolder builds a fresh
 * MarketplaceTransactionViewHolder, and onBindViewHolder hands the whole item plus the adapter
 * listener to it, so the holder reads everything from this object. Row identity comes only from
 * the transaction's id and orderRefNum, while equality also weighs the two flags. A change to
 * isExpanded therefore keeps the same id but makes the item compare unequal.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.MarketplaceTransactionViewHolder
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction

import analytics2.Analytics
import app.clock.TimeProvider
import app.marketplace2.MarketplaceService2

class MarketplaceTransactionItem(
    marketplaceTransaction: MarketplaceTransaction,
    var isExpanded: Boolean,
    val canSwipeToReveal: Boolean,
    val marketplaceRepository: MarketplaceService2,
    val kronosRepository: TimeProvider,
    val analytics: Analytics
) :
    BaseItem<MarketplaceTransaction, MarketplaceTransactionViewHolder>(marketplaceTransaction) {

    /**
     * Joins the transaction's id and orderRefNum with +, hashes the result and widens that Int to
     * Long, so the id always stays within Int range.
     */
    override fun getId(): Long {
        with(item) {
            return (id + orderRefNum).hashCode().toLong()
        }
    }

    /**
     * Two items match only if the checks here and BaseItem's own equals both pass.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketplaceTransactionItem) return false
        if (!super.equals(other)) return false

        // isExpanded is mutable, so equality between two instances can change after they are
        // built.
        if (isExpanded != other.isExpanded) return false
        return canSwipeToReveal == other.canSwipeToReveal
    }

    /**
     * Folds the same two flags that equals compares onto the base hash, using the usual
     * multiply-by-31 step, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + canSwipeToReveal.hashCode()
        return result
    }

    override fun onBindViewHolder(
        holder: MarketplaceTransactionViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Passes this item rather than the bare transaction, so the holder can reach the flags and
        // the injected services.
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): MarketplaceTransactionViewHolder {
        return MarketplaceTransactionViewHolder(layoutInflater, parent)
    }
}
