/*
 * List item holding a name and two key-value pairs, drawn by DoubleKeyValueViewHolder.
 * onCreateViewHolder makes the holder, and binding gives it this whole item plus the adapter
 * listener.
 */
package au.com.valrevan.reports.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.reports.view.viewholder.DoubleKeyValueViewHolder

class DoubleKeyValueItem(name: String, val kv1: KeyValueData, val kv2: KeyValueData) : BaseItem<String, DoubleKeyValueViewHolder>(name) {

    /**
     * Items are equal only when the base comparison and both pairs match. hashCode mixes the same
     * fields, so equal items hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoubleKeyValueItem) return false
        if (!super.equals(other)) return false

        if (kv1 != other.kv1) return false
        if (kv2 != other.kv2) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + kv1.hashCode()
        result = 31 * result + kv2.hashCode()
        return result
    }

    override fun onBindViewHolder(holder: DoubleKeyValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DoubleKeyValueViewHolder {
        return DoubleKeyValueViewHolder(layoutInflater, parent)
    }

    /**
     * Built from the class simple name and the base item value, here the name. Two items with the
     * same name share an id whatever their pairs hold. The value is a 32-bit String hash widened
     * to Long.
     */
    override fun getId(): Long {
        return ("${DoubleKeyValueItem::class.java.simpleName}$item").hashCode().toLong()
    }
}
