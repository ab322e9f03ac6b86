/*
 * Wraps one KeyValueData as a list item that creates a KeyValueViewHolder and hands itself and the
 * adapter listener to it on bind. Its id comes only from the item key, while equality also covers
 * the row data.
 */
package au.com.valrevan.telrario.keyvalue

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

open class KeyValueItem(name: String, val kv1: KeyValueData) :
    BaseItem<String, KeyValueViewHolder>(name) {
    /**
     * The id uses only this class's simple name and item, not kv1, so a row whose data changes
     * keeps the same id.
     */
    override fun getId(): Long {
        val str = KeyValueItem::class.java.simpleName + item
        return str.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): KeyValueViewHolder = KeyValueViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: KeyValueViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KeyValueItem) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        // KeyValueData is a data class, so this compares every constructor field of the row data.
        if (kv1 != other.kv1) {
            return false
        }

        return true
    }

    /**
     * Mixes kv1 into the base hash, matching the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = (31 * result) + kv1.hashCode()
        return result
    }
}
