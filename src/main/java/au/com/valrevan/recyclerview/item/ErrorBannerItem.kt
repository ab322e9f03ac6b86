/*
 * Shows a message string as an error banner row, passing the string and the adapter listener to
 * its holder on bind.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.ErrorBannerViewHolder

/**
 * Open, so subclasses inherit the fixed id unless they override getId.
 */
open class ErrorBannerItem(
        message: String
) : BaseItem<String, ErrorBannerViewHolder>(message) {

    // Constant id shared by every error banner
    override fun getId(): Long
        = -529697689L

    override fun onBindViewHolder(holder: ErrorBannerViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ErrorBannerViewHolder {
        return ErrorBannerViewHolder(layoutInflater, parent)
    }
}
