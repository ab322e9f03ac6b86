/*
 * Binds a MacAlertCardItem to a MacAlertCard row: setContent reads the item data and optional text
 * parts and pushes the header, icons, content, margins, extra info links and colours onto the
 * card. The text parts are joined into one SpannableString with a TextAppearanceSpan per styled
 * part. That string is passed after the plain content, so it is the last content the card
 * receives. Taps on the two extra info links go to the adapter listener when it implements
 * AlertCardListener, and the listener is looked up at tap time.
 */
package au.com.valrevan.view.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics5.MeltaTecSdk as ViewAttributes
import app.cashback.view.BaseItemViewHolder
import app.ui.link.Severity
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.item.MacAlertCardItem
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setMargins
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MacAlertCard
import resources.R

class MacAlertCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<MacAlertCardItem>(inflater, R.layout.view_alert_card, parent) {

    /**
     * Looked up once on first use and then reused for every later bind of this recycled holder.
     */
    private val alertCard by lazy { itemView.findViewById<MacAlertCard>(R.id.alertCard) }

    // Each part is followed by a space; its span covers only the part's own text.
    private fun getFormattedStringFromTextParts(textParts: ArrayList<MacAlertCardItem.TextPart>?): SpannableString? {

        val styledTextList = mutableListOf<SpanData>()

        var cursor = 0

        textParts?.forEach { textPartItem ->

            val adaptedText = textPartItem.text + " "

            // Example: parts "Pay" and "now" give "Pay now " with spans 0..3 and 4..7, so the
            // trailing spaces stay unstyled.
            val spanData = SpanData(adaptedText, textPartItem.style, cursor, cursor + textPartItem.text.length)

            cursor += adaptedText.length

            styledTextList.add(spanData)
        }

        // A null or empty list gives null, and setContent then keeps only the plain content.
        if (styledTextList.isNotEmpty()) {
            val joinedStrings = styledTextList.joinToString("") { it.text }

            val string = SpannableString(joinedStrings)

            // Parts with a null style get no span and keep the card's own text appearance;
            // INCLUSIVE_EXCLUSIVE lets text inserted at a span's start join it, but not text
            // inserted at its end.
            styledTextList.forEach { styleData ->
                if (styleData.start != null && styleData.end != null && styleData.style != null) {
                    string.setSpan(TextAppearanceSpan(itemView.context, styleData.style), styleData.start, styleData.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            return string
        }

        return null
    }

    private data class SpanData(
        val text: String, val style: Int?, val start: Int?, val end: Int?)

    fun setContent(item: MacAlertCardItem.ItemData,
                   textParts: ArrayList<MacAlertCardItem.TextPart>?,
                   itemAdapterListener: ItemAdapterListener) {

        /**
         * A null or blank header is hidden; setAlertHeader is skipped only for null, so a blank
         * header is still passed to the card but not shown.
         */
        alertCard.setAlertHeaderVisibility(!(item.header == null || item.header.isNullOrBlank()))

        item.bcCustomAttributesForAdditionalInfoIcon2?.let { bcCustomAttributes ->
            ViewAttributes.attachView(bcCustomAttributes, alertCard.additionalInfoLayout2)
        }

        item.header?.let { header ->
            alertCard.setAlertHeader(header)
        }

        alertCard.setAlertIconVisibility(item.icon != null)
        if (item.icon != null) {
            // iconTint is shared by the main and content icons; without it, the named gravity
            // argument leaves the tint parameter at its default.
            if (item.iconTint != null) {
                alertCard.setAlertIcon(item.icon, item.iconTint, item.iconGravity)
            } else {
                alertCard.setAlertIcon(item.icon, iconGravity = item.iconGravity)
            }
        }

        alertCard.setAlertContentIconVisibility(item.contentIcon != null)
        if (item.contentIcon != null) {
            if (item.iconTint != null) {
                alertCard.setAlertContentIcon(item.contentIcon, item.iconTint, item.iconGravity)
            } else {
                alertCard.setAlertContentIcon(item.contentIcon, iconGravity = item.iconGravity)
            }
        }

        alertCard.setAlertContentVisibility(item.content.isNullOrBlank().not())

        item.content?.let { content ->
            alertCard.setAlertContent(content)
        }

        val formattedString = getFormattedStringFromTextParts(textParts)

        /**
         * Styled text parts make the content area visible even when item.content was blank, and
         * they are set after it.
         */
        if (formattedString != null) {
            alertCard.setAlertContentVisibility(true)
            alertCard.setAlertContent(formattedString)
        }

        /**
         * A missing dimension resource counts as 0 px. For example, start and bottom set with top
         * and end null gives margins of start, 0, 0, bottom.
         */
        val topMargin = item.marginTopRes?.let { itemView.resources.getDimensionPixelSize(it) } ?: 0
        val startMargin = item.marginStartRes?.let { itemView.resources.getDimensionPixelSize(it) } ?: 0
        val endMargin = item.marginEndRes?.let { itemView.resources.getDimensionPixelSize(it) } ?: 0
        val bottomMargin = item.marginBottomRes?.let { itemView.resources.getDimensionPixelSize(it) } ?: 0

        /**
         * Margins are applied only when a start margin resource exists; top, end or bottom on
         * their own are ignored.
         */
        if (item.marginStartRes != null) {
            alertCard.setMargins(startMargin, topMargin, endMargin, bottomMargin)
        }

        /**
         * The text and the icon trigger the same callback. The listener is read inside the click
         * lambda, so if it does not implement AlertCardListener the tap does nothing.
         */
        if (item.additionalInfoText?.text?.isNotEmpty() == true && item.additionalInfoIcon != null) {
            alertCard.setAdditionalInfo(item.additionalInfoText!!.text, item.additionalInfoIcon)
            alertCard.additionalInfoTextView.setOnClickListener {
                (itemAdapterListener.get() as? AlertCardListener)?.onClickAlertCardAdditionalInfo1()
            }
            alertCard.additionalInfoIcon.setOnClickListener {
                (itemAdapterListener.get() as? AlertCardListener)?.onClickAlertCardAdditionalInfo1()
            }
        }

        if (item.additionalInfoText2?.text?.isNotEmpty() == true && item.additionalInfoIcon2 != null) {
            alertCard.setSecondaryAdditionalInfo(item.additionalInfoText2!!.text, item.additionalInfoIcon2)
            alertCard.additionalInfoTextView2.setOnClickListener {
                (itemAdapterListener.get() as? AlertCardListener)?.onClickAlertCardAdditionalInfo2()
            }
            alertCard.additionalInfoTextIcon2.setOnClickListener {
                (itemAdapterListener.get() as? AlertCardListener)?.onClickAlertCardAdditionalInfo2()
            }
            // The second info layout is shown only when it has both text and an icon; otherwise it
            // is set invisible.
            alertCard.additionalInfoLayout2.setVisible()
        } else {
            alertCard.additionalInfoLayout2.setInvisible()
        }

        /**
         * With a null left icon, neither the icon nor its visibility is touched here.
         */
        if (item.alertIconOnTheLeft != null) {
            alertCard.setAlertCardIcon(item.alertIconOnTheLeft)
            alertCard.setAlertCardIconVisibility(true)
        }

        /**
         * Only WARNING uses the tertiary colours; every other severity, and null, falls back to
         * the defaults.
         */
        when (item.macAlertCardType) {
            Severity.WARNING -> {
                alertCard.setTertiaryColors()
            }
            else -> {
                alertCard.setDefaultColors()
            }
        }
    }

    /**
     * Implemented by the object behind the adapter listener to receive taps on the first and
     * second extra info links.
     */
    interface AlertCardListener {
        fun onClickAlertCardAdditionalInfo1()
        fun onClickAlertCardAdditionalInfo2()
    }
}
