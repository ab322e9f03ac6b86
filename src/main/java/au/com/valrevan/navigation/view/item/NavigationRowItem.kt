/*
 * Describes one navigation row: icon, title, optional message, new flag, background and divider,
 * where zero ids mean hide or use the default. The item creates its own NavigationRowViewHolder
 * and, on bind, passes itself and the listener to setContent. Equality and hashing start from the
 * base item's result and then add every field declared here.
 */
package au.com.valrevan.navigation.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.navigation.view.holder.NavigationRowViewHolder

class NavigationRowItem(
    @DrawableRes val iconId: Int,
    @StringRes titleId: Int,
    val rowType: String,
    val isNew: Boolean = false,
    @StringRes val messageId: Int = 0,
    @ColorRes val backgroundColor: Int = 0,
    var showDivider: Boolean = true
) : BaseItem<Int,NavigationRowViewHolder>(titleId) {

    override fun onBindViewHolder(holder: NavigationRowViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NavigationRowViewHolder {
        return NavigationRowViewHolder(layoutInflater, parent)
    }

    /**
     * titleId is not stored here, so it takes part only through super.equals. showDivider is a
     * var, so two items can stop being equal after creation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationRowItem) return false
        if (!super.equals(other)) return false
        if (iconId != other.iconId) return false
        if (rowType != other.rowType) return false
        if (isNew != other.isNew) return false
        if (messageId != other.messageId) return false
        if (backgroundColor != other.backgroundColor) return false
        return showDivider == other.showDivider
    }

    /**
     * Each step multiplies by 31 and adds one field, matching equals field for field. For example,
     * a base hash of 1 and iconId 5 give 36 before rowType is added.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + iconId
        result = 31 * result + rowType.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + messageId
        result = 31 * result + backgroundColor
        result = 31 * result + showDivider.hashCode()
        return result
    }
}
