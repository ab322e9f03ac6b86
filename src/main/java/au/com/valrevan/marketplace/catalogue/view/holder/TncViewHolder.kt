/*
 * Builds the terms text for a supplier: a supplier sentence, plus an issuer sentence for
 * purchases. When the adapter's listener handles URL clicks, the TNC phrase in each sentence
 * becomes a link to supplierUrl or valrevanUrl. Otherwise both sentences are joined as plain text.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.TncItem
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import res.Ids
import res.Layouts
import res.Strings
import app.spans.UrlClickableSpan
import app.spans.applySpans
import theme.ColorRes

class TncViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TncItem>(inflater, Layouts.itemTnc, parent) {

    private val txtTnc by lazy { itemView.findViewById<TextView>(Ids.txtTnc) }

    internal fun setContent(tncItem: TncItem, itemAdapterListener: ItemAdapterListener) {
        val item = tncItem.item
        // The in-store wording and the plain wording take the same two format arguments,
        // purchaseType then supplierName.
        val str1 = if (item.showInStoreIndicator) {
            itemView.resources.getString(
                Strings.supplierTncInStore, item.purchaseType, item.supplierName
            )
        } else {
            itemView.resources.getString(Strings.supplierTnc, item.purchaseType, item.supplierName)
        }
        val str2 = if (item.isPurchase) {
            itemView.resources.getString(Strings.issuerTnc, VALREVAN)
        } else ""
        val listener = itemAdapterListener.get()
        if (listener is UrlClickableSpan.OnUrlClickListener) {
            // LinkMovementMethod lets the clickable spans receive taps.
            txtTnc.movementMethod = LinkMovementMethod.getInstance()
            var span1: CharSequence = getLinkSpannable(
                str1,
                TNC,
                item.supplierUrl,
                listener
            )
            if (item.isPurchase) {
                val span2 = getLinkSpannable(
                    str2,
                    TNC,
                    item.valrevanUrl,
                    listener
                )
                // The issuer link is appended after a single space, as in the plain-text branch.
                span1 = TextUtils.concat(span1, SPACE, span2)
            }
            txtTnc.text = span1
        } else {
            // When isPurchase is false str2 is empty, so this text ends with a trailing space.
            txtTnc.text = "$str1 $str2"
        }
    }

    /**
     * Spans textToReplace within text as a link to url in the theme link colour.
     */
    private fun getLinkSpannable(
        text: String,
        textToReplace: String,
        url: String,
        onUrlClickListener: UrlClickableSpan.OnUrlClickListener
    ): SpannableString {
        return text.applySpans(itemView.context.let {
            UrlClickableSpan(
                ColorResolver.getColor(it, ColorRes.linkColor), url, textToReplace, onUrlClickListener, true
            )
        })
    }

    companion object {
        /**
         * Phrase handed to each span as the text to turn into a link.
         */
        const val TNC = "Terms and Conditions"
        const val VALREVAN = "Northwind's"
        const val SPACE = " "
    }
}
