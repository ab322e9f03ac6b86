/*
 * Immutable list item that holds a title, up to two value lines with optional icons, tints and a
 * style, pill texts and a click callback, and passes them to a KeyDoubleValueViewHolder. The
 * holder is created from the inflater and parent, and binding hands it the item, the adapter
 * listener and onClick through setContent.
 */
package au.com.valrevan.telrario.keyvalue

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * List item showing a title with up to two value lines.
 *
 * @param title the title text
 *
 * @param line1 the first value line; accepts spannable text.
 */
data class KeyDoubleValueItem(
    val title: String,
    val line1: CharSequence,
    val line2: String? = null,
    val line2ContentDescription: String? = line2,
    val line1IconResId: Int? = null,
    val line2IconResId: Int? = null,
    val line1IconTintResId: Int? = null,
    val line2IconTintResId: Int? = null,
    val line2Style: Int = R.attr.MqBank_ImpactRowKeyValueStyle_Dimmed,
    val pillText: String = "",
    val pillColor: Int? = null,
    val pillText2: String = "",
    val onClick: (() -> Unit)? = null,
) : BaseItem<Int, KeyDoubleValueViewHolder>(0) {

    /**
     * The id hashes the class's simple name joined with the data-class hashCode, so items with
     * equal properties, including the same onClick instance, share an id.
     */
    override fun getId(): Long = (KeyDoubleValueItem::class.java.simpleName + hashCode()).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): KeyDoubleValueViewHolder = KeyDoubleValueViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: KeyDoubleValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener, onClick)
    }
}
