/*
 * Shows a fixed header above the login history list. Its data is only a tag string, and nothing is
 * bound into its holder.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.LoginHistoryHeaderItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

data class LoginHistoryHeaderItem(
    val tag: String = LoginHistoryHeaderItem::class.java.simpleName
) :
    BaseItem<String, LoginHistoryHeaderItemViewHolder>(tag) {

    override fun getId(): Long {
        // The id comes from itemType and not from tag, so headers with the same itemType share an
        // id whatever their tag.
        return itemType.toLong()
    }

    override fun onBindViewHolder(
        holder: LoginHistoryHeaderItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Nothing to bind!
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LoginHistoryHeaderItemViewHolder {
        return LoginHistoryHeaderItemViewHolder(layoutInflater, parent)
    }
}
