/*
 * Carries an amount-entry field made of a fixed hint and a mutable BigDecimal amount that can be
 * null. Binding gives the holder this item and the adapter listener.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.EnterAmountPurchaseViewHolder
import java.math.BigDecimal

class EnterAmountPurchaseItem(
    val hint: String,
    var text: BigDecimal?
) : BaseItem<String, EnterAmountPurchaseViewHolder>("EnterAmountPurchaseItem") {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): EnterAmountPurchaseViewHolder = EnterAmountPurchaseViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: EnterAmountPurchaseViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Every instance gets the same id, taken from the class's simple name.
     */
    override fun getId(): Long = EnterAmountPurchaseItem::class.java.simpleName.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterAmountPurchaseItem) return false
        if (!super.equals(other)) return false

        if (hint != other.hint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hint.hashCode()
        return result
    }
}
