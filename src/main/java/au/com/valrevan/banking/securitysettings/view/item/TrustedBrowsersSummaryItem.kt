/*
 * Wraps a summary of trusted browsers, including the registered browser count, as a list item. The
 * five constructor arguments become an ItemData handed to BaseItem, and binding passes that data
 * and the adapter listener to a TrustedBrowsersSummaryItemViewHolder.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.securitysettings.view.holder.TrustedBrowsersSummaryItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

class TrustedBrowsersSummaryItem(
    browserType: String,
    browserNickName: String,
    lastAccessDate: String,
    lastAccessLocation: String,
    registeredBrowserNumber: Int
) : BaseItem<TrustedBrowsersSummaryItem.ItemData, TrustedBrowsersSummaryItemViewHolder>(
    TrustedBrowsersSummaryItem.ItemData(
        browserType,
        browserNickName,
        lastAccessDate,
        lastAccessLocation,
        registeredBrowserNumber
    )
) {
    /**
     * No getId is overridden here, unlike the details item, so the id is whatever BaseItem
     * supplies.
     */
    override fun onBindViewHolder(holder: TrustedBrowsersSummaryItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TrustedBrowsersSummaryItemViewHolder =
        TrustedBrowsersSummaryItemViewHolder(layoutInflater, parent)

    /**
     * Being Serializable, every field added here must also be a serializable type.
     */
    data class ItemData(
        val browserType: String,
        val browserNickName: String,
        val lastAccessDate: String,
        val lastAccessLocation: String,
        val registeredBrowserNumber: Int
    ) : Serializable
}
