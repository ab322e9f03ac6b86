/*
 * Describes one security setting row. The constructor folds the type, title, optional content,
 * icon, tint, optional pill text with its message type and an optional error into an ItemData.
 * BaseItem keeps that ItemData, and on bind the holder renders it with the adapter listener.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import au.com.valrevan.banking.securitysettings.view.holder.SecuritySettingsItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import design.DesignColors
import app.resources5.MessageType
import java.io.Serializable
import security2.SecurityItemType

/**
 * This is not a data class, and its parameters are not properties, so the values can be read only
 * through item. getId is not overridden here, so the id comes from BaseItem.
 */
class SecuritySettingsItem(
  securityItemType : SecurityItemType,
  title: String,
  content: String? = null,
  @DrawableRes icon: Int,
  @ColorRes iconTint: Int = DesignColors.defaultIconTint,
  pill: String? = null,
  pillColor: MessageType = MessageType.INFO,
  error: String? = null,
) : BaseItem<SecuritySettingsItem.ItemData, SecuritySettingsItemViewHolder>(
    item = ItemData(securityItemType, title, content, icon, iconTint, pill, pillColor, error),
) {

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SecuritySettingsItemViewHolder {
    return SecuritySettingsItemViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: SecuritySettingsItemViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(item, itemAdapterListener)
  }

  data class ItemData(
      val securityItemType: SecurityItemType,
      val title: String,
      val content: String?,
      @DrawableRes val icon: Int,
      @ColorRes val iconTint: Int,
      val pill: String?,
      val pillColor: MessageType,
      val error: String?,
  ) : Serializable
}
