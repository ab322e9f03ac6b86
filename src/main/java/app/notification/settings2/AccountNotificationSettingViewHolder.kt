/*
 * Binds one account row in the notification settings list: the account's name, description, type
 * icon and a switch for its notifications. Flipping the switch sends the account id and the new
 * state to the adapter listener's target, but only if that target is an
 * AccountNotificationListener; any other target is ignored. Views are looked up lazily on first
 * use and then kept for the life of the holder.
 */
package app.notification.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.notifications2.AccountNotificationSetting2
import au.com.valrevan.account.model.helper.iconId
import au.com.valrevan.banking.settings.view.item.AccountNotificationSettingItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.google.android.material.switchmaterial.SwitchMaterial

class AccountNotificationSettingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AccountNotificationSettingItem>(inflater, R.layout.item_notifications_settings_account2, parent) {

    private val txtName by lazy { findName() }
    private val txtDescription by lazy { findDescription() }
    private val toggle by lazy { findToggle() }
    private val imageIcon: ImageView by lazy { findIcon() }

    private fun findToggle() = itemView.findViewById<SwitchMaterial>(R.id.toggle)
    private fun findDescription() = itemView.findViewById<TextView>(R.id.txt_description)
    private fun findName() = itemView.findViewById<TextView>(R.id.txt_name)
    private fun findIcon() = itemView.findViewById<ImageView>(R.id.img_icon)

    private fun onToggleChanged(listener: ItemAdapterListener, setting: AccountNotificationSetting2, button: CompoundButton, checked: Boolean) {
        (listener.get() as? AccountNotificationListener)?.onAccountToggled(setting.id, checked)
    }

    fun bind(accountItem: AccountNotificationSettingItem, itemAdapterListener: ItemAdapterListener) {
        val data = accountItem.item
        // Detached first, so that setting isChecked from the bound data does not fire the callback
        // left over from the row this recycled holder showed before.
        toggle.setOnCheckedChangeListener(null)
        txtName.text = data.name
        txtDescription.text = data.description
        toggle.isChecked = data.checked

        // With no account type the drawable is null, which clears any icon left from an earlier
        // bind.
        val icon = data.accountType?.let { itemView.resources.getDrawable(it.iconId) }

        imageIcon.setImageDrawable(icon)

        // Attached last, after the state is set, so only flips made by the user reach the
        // listener.
        toggle.setOnCheckedChangeListener { button, checked -> onToggleChanged(itemAdapterListener, data, button, checked) }
    }

}
