/*
 * Wraps an AccountNotificationSetting2 as a list item. The adapter asks it for an id, has it
 * create an AccountNotificationSettingViewHolder, then passes the item back to that holder's bind
 * together with the adapter listener.
 */
package au.com.valrevan.banking.settings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.notification.settings2.AccountNotificationSettingViewHolder
import app.notifications2.AccountNotificationSetting2
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AccountNotificationSettingItem(data: AccountNotificationSetting2) :
    BaseItem<AccountNotificationSetting2, AccountNotificationSettingViewHolder>(data) {

    /**
     * The Int hash of item.id is widened to Long, so equal ids always give equal item ids.
     */
    override fun getId(): Long = item.id.hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): AccountNotificationSettingViewHolder {
        return AccountNotificationSettingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: AccountNotificationSettingViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.bind(this, itemAdapterListener)
    }
}
