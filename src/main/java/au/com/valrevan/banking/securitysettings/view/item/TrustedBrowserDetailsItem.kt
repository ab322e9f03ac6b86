/*
 * Wraps one trusted browser's details as a list item. The constructor packs its eight arguments
 * into an ItemData that goes to BaseItem. On bind, it hands that data and the adapter listener to
 * a TrustedBrowserDetailsItemViewHolder. The fingerprint and the revoking flag are also kept as
 * public properties on the item itself.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.securitysettings.view.holder.TrustedBrowserDetailsItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

class TrustedBrowserDetailsItem(
    val fingerprint: String,
    browserFriendlyName: String,
    browserNickName: String,
    lastAccessDate: String,
    lastAccessLocation: String,
    registrationDate: String,
    registrationLocation: String,
    val isRevoking: Boolean
) : BaseItem<TrustedBrowserDetailsItem.ItemData, TrustedBrowserDetailsItemViewHolder>(
    TrustedBrowserDetailsItem.ItemData(
        fingerprint,
        browserFriendlyName,
        browserNickName,
        lastAccessDate,
        lastAccessLocation,
        registrationDate,
        registrationLocation,
        isRevoking
    )
) {
    /**
     * The id is the fingerprint's string hash widened to Long, so an item rebuilt for the same
     * fingerprint gets the same id whatever its other fields hold.
     */
    override fun getId() = item.fingerprint.hashCode().toLong()

    override fun onBindViewHolder(holder: TrustedBrowserDetailsItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TrustedBrowserDetailsItemViewHolder =
        TrustedBrowserDetailsItemViewHolder(layoutInflater, parent)

    data class ItemData(
        val fingerprint: String,
        val browserFriendlyName: String,
        val browserNickName: String,
        val lastAccessDate: String,
        val lastAccessLocation: String,
        val registrationDate: String,
        val registrationLocation: String,
        val isRevoking: Boolean
    ) : Serializable
}
