/*
 * Describes a header row that carries a completion percentage and a header state, packed together
 * into a Serializable ItemData. On bind the holder receives that payload with the adapter
 * listener. With no arguments it builds 0 percent in the SUCCESS state.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.SecuritySettingsHeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

data class SecuritySettingsHeaderItem(
    val completedPercentage: Int = 0,
    val state: HeaderState = HeaderState.SUCCESS
) : BaseItem<SecuritySettingsHeaderItem.ItemData, SecuritySettingsHeaderViewHolder>(
    item = ItemData(completedPercentage, state),
) {

  /**
   * The id depends only on itemType, not on the percentage or the state.
   */
  override fun getId(): Long = itemType.hashCode().toLong()

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SecuritySettingsHeaderViewHolder {
    return SecuritySettingsHeaderViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: SecuritySettingsHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(item, itemAdapterListener)
  }

  data class ItemData(
      val completedPercentage: Int,
      val state: HeaderState
  ) : Serializable {
    /**
     * True only for SUCCESS. Both ERROR and REFRESH give false, so ItemData(40,
     * HeaderState.REFRESH).isSuccess is false.
     */
    val isSuccess: Boolean
      get() = state == HeaderState.SUCCESS
  }

  enum class HeaderState { SUCCESS, ERROR, REFRESH }
}
