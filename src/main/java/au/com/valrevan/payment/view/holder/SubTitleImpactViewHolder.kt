/*
 * Binds a SubTitleImpactItem into the SUB_TITLE_IMPACT layout: setContent copies the item's text
 * into the TXT view and paints that view's background.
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
import au.com.valrevan.account.view.item.SubTitleImpactItem

class SubTitleImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SubTitleImpactItem>(inflater, LayoutIds.SUB_TITLE_IMPACT, parent) {

    val txt = itemView.findViewById<View>(ViewIds.TXT) as TextView

    fun setContent(item: SubTitleImpactItem) {
        txt.text = item.item
        // A null colorRes falls back to ColorIds.DEFAULT, so every bind sets a background and a
        // recycled row does not keep an earlier row's color.
        val color = ColorResolver.resolve(itemView.context, item.colorRes ?: ColorIds.DEFAULT)
        txt.setBackgroundColor(color)
    }

}
