/*
 * Wraps a PushNotificationSetting as a list item. It creates a PushNotificationSettingViewHolder
 * and binds itself to that holder along with the adapter listener.
 */
package au.com.valrevan.banking.settings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.notification.settings2.PushNotificationSettingViewHolder
import app.notifications2.PushNotificationSetting
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class PushNotificationSettingItem(data: PushNotificationSetting) :
    BaseItem<PushNotificationSetting, PushNotificationSettingViewHolder>(data) {

    /**
     * The id comes from the inherited itemType and not from the setting, so it stays the same when
     * the setting's values change.
     */
    override fun getId(): Long = itemType.toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): PushNotificationSettingViewHolder {
        return PushNotificationSettingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: PushNotificationSettingViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.bind(this, itemAdapterListener)
    }
}
