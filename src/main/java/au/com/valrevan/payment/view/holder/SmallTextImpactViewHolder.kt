/*
 * Shows one line of small text on a background colour chosen by the item.
 */
package au.com.valrevan.payment.view.holder

import M1.a_2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.account.view.item.SmallTextImpactItem
import app.cashback.view.BaseItemViewHolder
import colors.ColorRes
import resources.LayoutIds
import resources.ViewIds

class SmallTextImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SmallTextImpactItem>(inflater, LayoutIds.itemSmallTextImpact, parent) {

    val txt: TextView = itemView.findViewById(ViewIds.txt)

    fun setContent(item: SmallTextImpactItem) {
        txt.text = item.item
        // item.colorRes is converted with toInt(); when it is null ColorRes.impactBackground is
        // used instead, and the value a_2.c returns for the view's context becomes the background.
        val color = a_2.c(itemView.context, item.colorRes?.toInt() ?: ColorRes.impactBackground)
        txt.setBackgroundColor(color)
    }
}
