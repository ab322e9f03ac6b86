/*
 * Wraps a Payee and its display settings as a list item. The constructor packs every argument into
 * an ItemData held by the base item, and binding hands that data and the adapter listener to a
 * PayeeViewHolder. A change in only the favourite flag is reported as a payload that
 * updateFavourite can apply to an existing holder. Ids come from the tag and the payee id, so the
 * same payee in differently tagged lists stays distinct.
 */
package app.payee.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.payee.PayeeViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

class PayeeItem(
    private val tag: String, private val payee: Payee, iconSize: Int, iconElevation: Int,
    @ColorInt
    iconColor: Int, initialsStyleAttr: Int, showDivider: Boolean, initial: String?,
    bgColor: Int, isCopEnabled: Boolean
) :
    BaseItem<PayeeItem.ItemData, PayeeViewHolder>(
        ItemData(
            tag,
            payee,
            iconSize,
            iconElevation,
            iconColor,
            initialsStyleAttr,
            showDivider,
            initial,
            bgColor,
            isCopEnabled
        )
    ) {

    override fun onBindViewHolder(
        holder: PayeeViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.bind(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PayeeViewHolder {
        return PayeeViewHolder(layoutInflater, parent)
    }

    fun updateFavourite(
        holder: PayeeViewHolder,
        favourite: Boolean?
    ) {
        holder.updateFavourite(favourite)
    }

    /**
     * Returns the new item's favourite flag only when the other item is a PayeeItem whose flag
     * differs. Any other difference, or a non-PayeeItem, yields null, so no payload describes it.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any? {
        return if (newItem is PayeeItem) {
            val newPayeeItem = newItem as PayeeItem
            if (newPayeeItem.payee.favourite != payee.favourite) {
                newPayeeItem.payee.favourite
            } else null
        } else null
    }

    override fun getId(): Long {
        // Example: tag "recent" and payee id 42 hash the string "PayeeItemrecent42". The Int hash
        // is widened to Long, so one payee under two tags gets two ids.
        return (PayeeItem::class.java.simpleName + tag + payee.id).hashCode().toLong()
    }

    fun getTag(): String {
        return tag
    }

    /**
     * Value snapshot of everything the holder draws. Its equality and hash cover all ten fields,
     * including bgColor even though that field is private.
     */
    class ItemData(
        val tag: String,
        val payee: Payee,
        val iconSize: Int,
        val iconElevation: Int,
        @param:ColorInt val iconColor: Int,
        val initialsStyleAttr: Int,
        val showDivider: Boolean,
        val initial: String?,
        private val bgColor: Int,
        val showCopPill: Boolean
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemData) return false
            if (tag != other.tag) return false
            if (payee != other.payee) return false
            if (iconSize != other.iconSize) return false
            if (iconElevation != other.iconElevation) return false
            if (iconColor != other.iconColor) return false
            if (initialsStyleAttr != other.initialsStyleAttr) return false
            if (showDivider != other.showDivider) return false
            if (initial != other.initial) return false
            return if (bgColor != other.bgColor) false else showCopPill == other.showCopPill
        }

        override fun toString(): String {
            return "ItemData(tag=$tag, payee=$payee, iconSize=$iconSize, iconElevation=$iconElevation, iconColor=$iconColor, initialsStyleAttr=$initialsStyleAttr, showDivider=$showDivider, initial=$initial, bgColor=$bgColor, showCopPill=$showCopPill)"
        }

        /**
         * Uses the usual 31-multiplier hash over the same fields that equals compares, so equal
         * instances hash equally; a null initial contributes 0.
         */
        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + payee.hashCode()
            result = 31 * result + iconSize
            result = 31 * result + iconElevation
            result = 31 * result + iconColor
            result = 31 * result + initialsStyleAttr
            result = 31 * result + showDivider.hashCode()
            result = 31 * result + (initial?.hashCode() ?: 0)
            result = 31 * result + bgColor
            result = 31 * result + showCopPill.hashCode()
            return result
        }
    }

}
