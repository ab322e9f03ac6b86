/*
 * Holds the purchase and points savings texts for one summary row. It binds them by passing this
 * item and the listener to TotalSavingsViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.TotalSavingsViewHolder
import java.io.Serializable

class TotalSavingsItem(savingsText: SavingsText):BaseItem<TotalSavingsItem.SavingsText, TotalSavingsViewHolder>(savingsText) {
    companion object {
        const val ID = 92837498237L;
        const val TAG = "TotalSavingsItem"
    }
    /**
     * Either text may be null. As a data class it gets equality on both fields, while toString is
     * replaced with a fixed "Data(...)" label.
     */
    data class SavingsText(val purchaseSavings: String?, val pointSavings: String?):Serializable {
        override fun toString(): String {
            return "Data(purchaseSavings=$purchaseSavings, pointSavings=$pointSavings)"
        }
    }
    /**
     * Returns the shared ID constant, so every instance has the same id.
     */
    override fun getId(): Long {
        return ID
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TotalSavingsViewHolder {
        return TotalSavingsViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: TotalSavingsViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

}
