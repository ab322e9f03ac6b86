/*
 * Describes a list row made of a drawable icon and a message. The data class packs both values
 * into an ItemData payload for BaseItem, creates its view holder on request, and on bind hands
 * that payload plus the adapter listener to the holder.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import au.com.valrevan.banking.securitysettings.view.holder.SecuritySettingsEmptyItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

data class SecuritySettingsEmptyItem(
    @DrawableRes val icon: Int,
    val message: String,
) : BaseItem<SecuritySettingsEmptyItem.ItemData, SecuritySettingsEmptyItemViewHolder>(
    item = ItemData(icon, message)
) {

  /**
   * The id comes from itemType alone, so it stays the same whatever the icon or message.
   */
  override fun getId(): Long = itemType.hashCode().toLong()

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SecuritySettingsEmptyItemViewHolder {
    return SecuritySettingsEmptyItemViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: SecuritySettingsEmptyItemViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(item, itemAdapterListener)
  }

  data class ItemData(
      @DrawableRes val icon: Int,
      val message: String,
  ) : Serializable
}
