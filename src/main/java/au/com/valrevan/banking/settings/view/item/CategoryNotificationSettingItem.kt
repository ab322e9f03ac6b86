/*
 * Wraps a CategoryNotificationSetting2 as a list item in the same way as the account item. Its id
 * is built from the account and the category together, and binding hands the item and the adapter
 * listener to the view holder.
 */
package au.com.valrevan.banking.settings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.notification.settings2.CategoryNotificationSettingViewHolder
import app.notifications2.CategoryNotificationSetting2
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CategoryNotificationSettingItem(data: CategoryNotificationSetting2) :
    BaseItem<CategoryNotificationSetting2, CategoryNotificationSettingViewHolder>(data) {

    /**
     * Hashes the Pair of both ids, so equal accountId and categoryId values always give the same
     * item id, and changing either one changes the hashed pair.
     */
    override fun getId(): Long = (item.accountId to item.categoryId).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): CategoryNotificationSettingViewHolder {
        return CategoryNotificationSettingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: CategoryNotificationSettingViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.bind(this, itemAdapterListener)
    }
}
