/*
 * Shows one login or access event as a list row. The constructor packs five event fields and a
 * position into a LoginHistoryItemData for BaseItem, and it also keeps positionType on the row.
 * getId builds a stable id from the event fields only. The bind and create methods hand that data
 * and the listener to a LoginHistoryDetailsItemViewHolder.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.LoginHistoryDetailsItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class LoginHistoryDetailsItem(
    deviceName: String,
    eventName: String,
    accessDate: String,
    accessLocation: String,
    isActive: Boolean,
    val positionType: ItemPosition
) :
    BaseItem<LoginHistoryDetailsItem.LoginHistoryItemData, LoginHistoryDetailsItemViewHolder>(LoginHistoryItemData(deviceName, eventName, accessDate, accessLocation, isActive, positionType)) {

    @Suppress("MagicNumber")
    override fun getId(): Long {
        // The id uses a running hash that multiplies by 31 before adding each field's hash.
        // positionType is left out, so the same event placed first or last keeps the same id. The
        // Int arithmetic wraps on overflow before being widened to Long. For example, "a", "b",
        // "c", "d" and true give 97, 3105, 96354, 2987074 and finally 2987074*31+1231 = 92600525.
        val deviceNameHashCode: Int = item.deviceName.hashCode()
        val eventNameHashCode: Int = item.eventName.hashCode()
        val accessDateHashCode: Int = item.accessDate.hashCode()
        val accessLocationHashCode: Int = item.accessLocation.hashCode()
        // On the JVM, Boolean hashCode is 1231 for true and 1237 for false.
        val isActiveHashCode = item.isActive.hashCode()
        return ((((deviceNameHashCode * 31 + eventNameHashCode) * 31 + accessDateHashCode) * 31 + accessLocationHashCode) * 31 + isActiveHashCode).toLong()
    }

    override fun onBindViewHolder(
        holder: LoginHistoryDetailsItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): LoginHistoryDetailsItemViewHolder {
        return LoginHistoryDetailsItemViewHolder(layoutInflater, parent)
    }

    data class LoginHistoryItemData(
        val deviceName: String,
        val eventName: String,
        val accessDate: String,
        val accessLocation: String,
        val isActive: Boolean,
        val positionType: ItemPosition
    ) : Serializable {
        override fun toString(): String =
            "ItemData(deviceName=$deviceName, eventName=$eventName, accessDate=$accessDate, accessLocation=$accessLocation, isActive=$isActive, positionType=$positionType)"
    }

    /**
     * The row's place in its list travels inside the data, so the holder receives it at bind time.
     */
    enum class ItemPosition { FIRST_ITEM, IN_BETWEEN_ITEM, LAST_ITEM, THE_ONLY_ONE_ITEM }
}
