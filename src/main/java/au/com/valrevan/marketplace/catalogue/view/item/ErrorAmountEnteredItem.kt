/*
 * Shows an error message about an entered amount. The message is kept beside a fixed base item
 * string, and binding passes the item to ErrorAmountViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.ErrorAmountViewHolder

class ErrorAmountEnteredItem(val message: String) :
    BaseItem<String, ErrorAmountViewHolder>("ErrorAmountEnteredItem") {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ErrorAmountViewHolder {
        return ErrorAmountViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ErrorAmountViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    /**
     * The base item is always the literal "ErrorAmountEnteredItem", so this hashes that string
     * written twice, and every instance shares one id.
     */
    override fun getId(): Long = (ErrorAmountEnteredItem::class.java.simpleName + item).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorAmountEnteredItem) return false
        if (!super.equals(other)) return false

        // Equality still depends on the message, so two items with different messages compare
        // unequal despite their shared id.
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
