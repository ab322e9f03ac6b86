/*
 * Bundles styled text parts and an optional icon into one serializable list row that
 * ReminderAuthorisationViewHolder renders. The constructor arguments are packed into an ItemData,
 * which the base item stores and passes to the holder along with the adapter listener.
 */
package au.com.valrevan.banking.scheduledpayments.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.scheduledpayments.viewholders.ReminderAuthorisationViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

/**
 * Item made of several text parts, each with its own style.
 * iconResId optionally adds an icon.
 */

class ReminderAuthorisationItem(
    val textParts: ArrayList<TextPart>,
    val iconResId: Int? = null
) : BaseItem<ReminderAuthorisationItem.ItemData, ReminderAuthorisationViewHolder>(
    ItemData(
        textParts,
        iconResId
    )
) {
    /**
     * The data class hash covers every text part and the icon. So rows with equal parts and icon
     * share an id, and any change gives a new id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ReminderAuthorisationViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ReminderAuthorisationViewHolder {
        return ReminderAuthorisationViewHolder(layoutInflater, parent)
    }

    data class TextPart(val text: String, val style: Int) : Serializable

    data class ItemData(
        val textParts: ArrayList<TextPart>,
        val iconResId: Int?
    ) : Serializable
}
