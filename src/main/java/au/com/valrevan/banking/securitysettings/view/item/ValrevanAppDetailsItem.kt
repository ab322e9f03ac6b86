/*
 * Describes a row about an app. The icon, name, install status, description, push notification
 * status and a choice of extra section are packed into a Serializable ItemData. On bind the holder
 * gets that payload with the adapter listener.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import au.com.valrevan.banking.securitysettings.view.holder.ValrevanAppDetailsItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

/**
 * Only icon is declared as a property; the other parameters remain only inside item.
 * extraSectionType defaults to NONE.
 */
class ValrevanAppDetailsItem(
    @DrawableRes val icon: Int,
    appName: String,
    isInstalled: Boolean,
    description: String,
    isPushNotificationEnabled: Boolean,
    extraSectionType: ExtraSectionType = ExtraSectionType.NONE,
) : BaseItem<ValrevanAppDetailsItem.ItemData, ValrevanAppDetailsItemViewHolder>(
  item = ItemData(icon, appName, isInstalled, description, isPushNotificationEnabled, extraSectionType),
) {

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ValrevanAppDetailsItemViewHolder {
    return ValrevanAppDetailsItemViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: ValrevanAppDetailsItemViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(item, itemAdapterListener)
  }

  /**
   * Picks the kind of additional section the holder receives in ItemData. NONE is the value used
   * when the caller passes none.
   */
  enum class ExtraSectionType {
    NONE,
    PUSH_NOTIFICATION_SWITCH,
    DOWNLOAD_AUTHENTICATOR,
    ENABLE_PUSH_NOTIFICATION_MESSAGE,
  }

  data class ItemData(
      @DrawableRes val icon: Int,
      val appName: String,
      val isInstalled: Boolean,
      val description: String,
      val isPushNotificationEnabled: Boolean,
      val extraSectionType: ExtraSectionType,
  ) : Serializable
}
