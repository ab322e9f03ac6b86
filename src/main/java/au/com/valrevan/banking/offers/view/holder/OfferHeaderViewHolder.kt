/*
 * Fills the offer header: the product name label, its colours and the background image. The item's
 * isCashProduct result picks one of two styles. The cash style uses its own label background,
 * label text colour and header drawable, and the default style uses the other set. The label and
 * the image each check isCashProduct separately.
 */
package au.com.valrevan.banking.offers.view.holder

import design.ColorRes
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes4.Drawables
import app.codes4.Layouts
import app.codes4.ViewIds
import app.core.BsbFormatter
import app.observers.ColorResolver
import au.com.valrevan.banking.offers.view.item.OfferHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.offers.model.isCashProduct

class OfferHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferHeaderItem>(inflater, Layouts.offerHeader, parent) {

    private val txtProductName: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtProductName)}
    private val imgBg: ImageView by lazy { itemView.findViewById<ImageView>(ViewIds.image)}

    /**
     * The product name is written only when a headline is present. Otherwise the text view is
     * cleared.
     */
    internal fun setContent(offerHeaderItem: OfferHeaderItem, itemAdapterListener: ItemAdapterListener) {
        // The name is passed through BsbFormatter.capitalizeWords before it is displayed.
        txtProductName.text = offerHeaderItem.item.headline?.let {
            BsbFormatter.capitalizeWords(it.productName)
        }

        // Each branch sets both the background and the text colour, so binding a cash item after a
        // non-cash one on the same holder restyles the label fully.
        if (offerHeaderItem.item.isCashProduct()) {
            txtProductName.setBackgroundResource(ColorRes.cashProductLabelBackground)
            txtProductName.setTextColor(ColorResolver.resolveColor(txtProductName.context, ColorRes.cashProductLabelText))
        } else {
            txtProductName.setBackgroundResource(ColorRes.productLabelBackground)
            txtProductName.setTextColor(ColorResolver.resolveColor(txtProductName.context, ColorRes.productLabelText))
        }

        imgBg.setImageResource(if (offerHeaderItem.item.isCashProduct()) Drawables.offerHeaderCash else Drawables.offerHeaderDefault)
    }
}
