/*
 * Describes a header row for trusted browser details. Its payload is only the browser type string,
 * which bind passes to the holder together with the adapter listener.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.TrustedBrowserDetailsHeaderItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

data class TrustedBrowserDetailsHeaderItem(
    val browserType: String
) : BaseItem<String, TrustedBrowserDetailsHeaderItemViewHolder>(browserType) {

  /**
   * Derived from itemType alone, so browserType does not enter it directly.
   */
  override fun getId(): Long = itemType.hashCode().toLong()

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TrustedBrowserDetailsHeaderItemViewHolder {
    return TrustedBrowserDetailsHeaderItemViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: TrustedBrowserDetailsHeaderItemViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(item, itemAdapterListener)
  }
}
