/*
 * Pairs an Alert with a preformatted time string as serializable item data for an AlertViewHolder.
 * The adapter creates the holder through onCreateViewHolder, and onBindViewHolder passes this item
 * and the listener to it.
 */
package au.com.valrevan.alerts.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.alerts.view.holder.AlertViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.notification.model.Alert
import java.io.Serializable

class AlertItem(alert: Alert, createdTime: String) : BaseItem<AlertItem.ItemData, AlertViewHolder>(ItemData(alert, createdTime)) {
    data class ItemData(val alert: Alert, val time: String) : Serializable

    /**
     * Keyed only by class simple name plus alert id, so an alert with id "42" hashes "AlertItem42"
     * and keeps the same id when its time text changes.
     */
    override fun getId(): Long = "${AlertItem::class.java.simpleName}${item.alert.id}".hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AlertViewHolder {
        return AlertViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
