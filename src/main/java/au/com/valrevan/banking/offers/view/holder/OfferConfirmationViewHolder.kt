/*
 * Binds one confirmation line: a title, up to three values, an optional tinted icon and an edit
 * marker. The second and third values go through setTextOrGone, while the first is always set
 * directly. Whether the row is clickable follows canEdit. A click sends the confirmation id to the
 * adapter listener's object when that object is an IdCallback.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import app.codes4.ViewIds
import app.observers.ColorResolver
import app.util3.setTextOrGone
import au.com.valrevan.banking.offers.view.item.OfferConfirmationItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import callbacks.IdCallback

class OfferConfirmationViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferConfirmationItem>(inflater, Layouts.offerConfirmation, parent) {

    private val txtTitle: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtTitle)}
    private val image: ImageView by lazy{ itemView.findViewById<ImageView>(ViewIds.image)}
    private val txtValue1: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtValue1)}
    private val txtValue2: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtValue2)}
    private val txtValue3: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtValue3)}
    private val viewEdit: View by lazy{ itemView.findViewById<View>(ViewIds.viewEdit)}

    internal fun setContent(item: OfferConfirmationItem, itemAdapterListener: ItemAdapterListener) {
        val confirmation = item.item
        txtTitle.setText(confirmation.title)
        txtValue1.setText(confirmation.value1)
        txtValue2.setTextOrGone(confirmation.value2)
        txtValue3.setTextOrGone(confirmation.value3)
        // A null iconId hides the image; any other value makes it visible again and loads the
        // resolved drawable, so the visibility is set on every bind.
        when (confirmation.iconId) {
            null -> image.visibility = View.GONE
            else -> {
                image.visibility = View.VISIBLE
                image.setImageDrawable(ColorResolver.resolveDrawable(image.context, confirmation.iconId))
                // The tint is cleared when no color is given, so a filter set for an earlier item
                // on this holder does not carry over.
                if (confirmation.color != null) {
                    image.setColorFilter(ColorResolver.resolveColor(image.context, confirmation.color))
                } else {
                    image.clearColorFilter()
                }
            }
        }
        viewEdit.visibility = if (confirmation.canEdit) View.VISIBLE else View.GONE
        // The listener is cleared when editing is not allowed, so a tap cannot fire a callback
        // left by an earlier bind.
        if (confirmation.canEdit) {
            itemView.setOnClickListener { (itemAdapterListener.get() as? IdCallback)?.accept(confirmation.id) }
        } else {
            itemView.setOnClickListener(null)
        }
    }
}
