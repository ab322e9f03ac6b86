/*
 * Describes a bottom-sheet row with two side-by-side buttons. The two labels are kept as
 * properties and also copied into a serializable Content held by the base class. On bind, the item
 * passes itself to TwoHorizontalButtonsBottomSheetViewHolder.
 */
package au.com.valrevan.widget.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

open class TwoHorizontalButtonsBottomSheetItem(
    val firstButtonText: String,
    val secondButtonText: String,
) : BaseItem<TwoHorizontalButtonsBottomSheetItem.Content, TwoHorizontalButtonsBottomSheetViewHolder>(
    TwoHorizontalButtonsBottomSheetItem.Content(
        firstButtonText,
        secondButtonText
    )
) {
    data class Content(
        val firstButtonText: String,
        val secondButtonText: String,
    ) : Serializable

    /**
     * The id comes from the runtime class name only, so all instances of one class share an id. A
     * subclass gets its own id.
     */
    override fun getId(): Long = javaClass.simpleName.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TwoHorizontalButtonsBottomSheetViewHolder {
        return TwoHorizontalButtonsBottomSheetViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: TwoHorizontalButtonsBottomSheetViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
