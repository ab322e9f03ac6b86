/*
 * Describes a header row whose BaseItem payload is only the message string, while the login
 * history button flag travels beside it. On bind the holder receives the message, the flag and the
 * adapter listener.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.SecuritySettingsGeneralHeaderItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

data class SecuritySettingsGeneralHeaderItem(
    val message: String,
    val showViewLoginHistoryButton: Boolean = true,
) : BaseItem<String, SecuritySettingsGeneralHeaderItemViewHolder>(message) {

  override fun getId(): Long = itemType.hashCode().toLong()

  override fun onCreateViewHolder(
      layoutInflater: LayoutInflater,
      parent: ViewGroup,
  ): SecuritySettingsGeneralHeaderItemViewHolder {
    return SecuritySettingsGeneralHeaderItemViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(
      holder: SecuritySettingsGeneralHeaderItemViewHolder,
      itemAdapterListener: ItemAdapterListener,
  ) {
    holder.setContent(item, showViewLoginHistoryButton, itemAdapterListener)
  }
}
