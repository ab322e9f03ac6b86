/*
 * Shows an offer's terms-and-conditions disclaimer in a TextView and turns each of its links into
 * a tappable coloured span. setContent reads the disclaimer's text and link list and builds one
 * UrlClickableSpan per link. It then hands the spans to applySpans to produce the displayed text.
 * The TextView and link colour are looked up lazily on first bind and reused on every later bind
 * of this holder.
 */
package au.com.valrevan.banking.offers.view.holder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.offers.view.item.OfferTncItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import res.Layouts
import res.ViewIds
import app.spans.UrlClickableSpan
import app.spans.UrlClickableSpan.OnUrlClickListener
import app.spans.SpanUtils.applySpans
import theme.ColorRes
import app.cashback.view.BaseItemViewHolder

class OfferTncViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferTncItem>(inflater, Layouts.itemOfferTnc, parent) {
    private val txtTnc: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txtTnc)
    }

    private val linkColour by lazy {
        txtTnc.resources.getColor(ColorRes.linkColour)
    }

    internal fun setContent(offerTncItem: OfferTncItem, itemAdapterListener: ItemAdapterListener) {
        // A movement method that handles links is needed for clickable spans to receive taps;
        // without it the links would show but do nothing.
        txtTnc.movementMethod = LinkMovementMethod()
        val disclaimer = offerTncItem.item
        txtTnc.text = applySpans(disclaimer.text, disclaimer.links.map { link ->
            // links do nothing when the listener can't handle URL clicks
            val listener = itemAdapterListener.get() as? OnUrlClickListener ?: noopClick
            UrlClickableSpan(linkColour, link.link, link.keyWords, listener)
        })
    }

    companion object {
        private val noopClick: OnUrlClickListener = object : OnUrlClickListener {
            override fun onUrlClick(url: String) = Unit
        }
    }
}
