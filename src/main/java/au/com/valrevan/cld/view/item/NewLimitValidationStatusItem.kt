/*
 * List entry wrapping a ValidationStatus (message plus icon id). Its id is taken from the status
 * value, and binding hands the whole item to NewLimitValidationStatusViewHolder.
 */
package au.com.valrevan.cld.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.holder.NewLimitValidationStatusViewHolder
import java.io.Serializable

class NewLimitValidationStatusItem(data: NewLimitValidationStatusItem.ValidationStatus) : BaseItem<NewLimitValidationStatusItem.ValidationStatus, NewLimitValidationStatusViewHolder>(data) {

    /**
     * As a data class it gets value-based equals and hashCode, which getId relies on.
     */
    data class ValidationStatus(val message: String, val icon: Int): Serializable

    /**
     * Two statuses with the same message and icon have equal hashes, so they get the same id. The
     * Int hash is widened to a Long.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NewLimitValidationStatusViewHolder {
        return NewLimitValidationStatusViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: NewLimitValidationStatusViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
