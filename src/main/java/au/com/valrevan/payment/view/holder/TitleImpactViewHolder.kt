/*
 * Binds a TitleImpactItem into the TITLE_IMPACT layout, setting the TXT view's text and background
 * color from the item.
 */
package au.com.valrevan.payment.view.holder

import design.ColorIds
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.resources5.LayoutIds
import app.resources5.ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.account.view.item.TitleImpactItem

class TitleImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<TitleImpactItem>(inflater, LayoutIds.TITLE_IMPACT, parent) {

    val txt = itemView.findViewById<View>(ViewIds.TXT) as TextView

    fun setContent(item: TitleImpactItem) {
        txt.text = item.item
        // Without a colorRes the color is ColorIds.DEFAULT, so every bind sets a background and
        // recycled rows do not carry over a previous color.
        val color = ColorResolver.resolve(itemView.context, item.colorRes ?: ColorIds.DEFAULT)
        txt.setBackgroundColor(color)
    }

}
