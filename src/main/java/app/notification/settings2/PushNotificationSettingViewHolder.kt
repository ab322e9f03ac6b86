/*
 * Binds the master push-notification row: a switch that shows whether push is on and whether it
 * may be changed. It also controls a group of views that is shown only when push is allowed but
 * off. Flipping the switch sends the new state to the listener target when that target is a
 * PushNotificationListener.
 */
package app.notification.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Group
import app.cashback.view.BaseItemViewHolder
import app.notifications2.PushNotificationSetting
import au.com.valrevan.banking.settings.view.item.PushNotificationSettingItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.google.android.material.switchmaterial.SwitchMaterial

class PushNotificationSettingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PushNotificationSettingItem>(inflater, R.layout.item_push_notification_setting2, parent) {

    /**
     * Set by bind; calling isGroupVisible before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: PushNotificationSetting

    private val toggle by lazy { findToggle() }
    private val group by lazy { findGroup() }

    private fun findGroup() = itemView.findViewById<Group>(R.id.group)
    private fun findToggle() = itemView.findViewById<SwitchMaterial>(R.id.toggle)

    private fun onToggleChanged(listener: ItemAdapterListener, button: CompoundButton, checked: Boolean) {
        (listener.get() as? PushNotificationListener)?.onChecked(checked)
    }

    /**
     * Example: enabled and unchecked shows the group; checked, or not enabled, hides it.
     */
    fun isGroupVisible() = data.checked.not() && data.enabled

    fun bind(settingItem: PushNotificationSettingItem, itemAdapterListener: ItemAdapterListener) {
        data = settingItem.item

        // Detached before the state is applied, so rebinding does not report a flip.
        toggle.setOnCheckedChangeListener(null)
        toggle.isEnabled = data.enabled
        toggle.isChecked = data.checked
        group.visibility = if (isGroupVisible()) View.VISIBLE else View.GONE
        toggle.setOnCheckedChangeListener { button, checked -> onToggleChanged(itemAdapterListener, button, checked) }
    }

}
