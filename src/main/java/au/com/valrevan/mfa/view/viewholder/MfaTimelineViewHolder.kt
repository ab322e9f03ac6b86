/*
 * Binds one row of a timeline list: the item's key-value data fills the title, value, pill and
 * hint views, and the item's flags decide which connector lines and whether the suspicious button
 * show. The item-level setContent hands its key-value part to the second setContent. That method
 * first applies optional text appearances from a style, then sets texts and visibility. Views are
 * found lazily once per holder and reused across binds, so each bind sets every visibility
 * explicitly instead of relying on layout defaults.
 */
package au.com.valrevan.mfa.view.viewholder

import app.cashback.view.BaseItemViewHolder
import android.content.Context
import android.text.Html
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.MfaTimelineItem
import java.util.regex.Pattern
import sharedres.SharedLayoutIds
import sharedres.SharedViewIds
import app.res.ids2.StyleableIds
import app.resources5.applySingleLine
import app.util3.setTextOrGone
import app.util3.setVisibleOrInvisible
import androidx.core.content.res.getResourceIdOrThrow

class MfaTimelineViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<MfaTimelineItem>(inflater, SharedLayoutIds.item_mfa_timeline, parent) {
    private val txtTitle: TextView by lazy { itemView.findViewById(SharedViewIds.txt_title) }
    private val txtPill: TextView by lazy { itemView.findViewById(SharedViewIds.txt_pill) }
    private val txtValue: TextView by lazy { itemView.findViewById(SharedViewIds.txt_value) }
    private val txtHint: TextView by lazy { itemView.findViewById(SharedViewIds.txt_hint) }
    private val topLine: View by lazy { itemView.findViewById(SharedViewIds.top_line) }
    private val bottomLine: View by lazy { itemView.findViewById(SharedViewIds.bottom_line) }
    private val suspiciousButton: View by lazy { itemView.findViewById(SharedViewIds.suspicious_button) }

    fun setContent(item: MfaTimelineItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        setContent(item.kv1, txtTitle.context)

        // The first row drops its upper connector and the last row drops its lower one, so a
        // single-item list with both flags set shows neither.
        if (item.isFirst) {
            topLine.visibility = View.GONE
        } else {
            topLine.visibility = View.VISIBLE
        }

        if (item.isLast) {
            bottomLine.visibility = View.GONE
        } else {
            bottomLine.visibility = View.VISIBLE
        }

        if (item.isSuspicious) {
            suspiciousButton.visibility = View.VISIBLE
        } else {
            suspiciousButton.visibility = View.GONE
        }

        itemView.setOnClickListener {
            itemAdapterListener.get()
        }
    }

    fun setContent(keyValueData: KeyValueData, context: Context) {
        keyValueData.keyValueViewStyle?.let {
            // keyValueViewStyle is read as a style resource id, and the TypedArray is recycled
            // after both lookups.
            context.obtainStyledAttributes(it.toInt(), StyleableIds.KeyValueView).apply {
                // An appearance is applied only when the style has that attribute, so a reused
                // holder keeps whatever appearance an earlier bind set when the new style lacks
                // it.
                if (hasValue(StyleableIds.KeyValueView_titleTextAppearance)) {
                    txtTitle.setTextAppearance(context, getResourceIdOrThrow(StyleableIds.KeyValueView_titleTextAppearance))
                }
                if (hasValue(StyleableIds.KeyValueView_valueTextAppearance)) {
                    txtValue.setTextAppearance(context, getResourceIdOrThrow(StyleableIds.KeyValueView_valueTextAppearance))
                }
            }.recycle()
        }

        val value = keyValueData.value
        val hint = keyValueData.hint
        txtTitle.text = keyValueData.title
        // The title shows only when it is non-blank and either the value is non-blank or the hint
        // differs from it. For example, title "Name", hint "Name" and value "" hides the title so
        // the same text is not shown twice.
        txtTitle.setVisibleOrInvisible(
            !keyValueData.title.isNullOrBlank() && (hint != keyValueData.title && value.isNullOrBlank() || value != null && !value.isBlank())
        )
        txtValue.setVisibleOrInvisible(!value.isNullOrBlank())
        txtValue.applySingleLine(keyValueData.isValueSingleLine)
        txtPill.setTextOrGone(keyValueData.pillText)
        // The value is parsed as HTML first, so the digit-run links added below are laid over any
        // HTML formatting.
        txtValue.text = (Html.fromHtml(value.toString()))
        txtValue.contentDescription = (keyValueData.valueContentDescription)
        // Link runs of digits, spaces and '+' that hold at least 10 non-whitespace characters
        Linkify.addLinks(txtValue, Pattern.compile("[\\d\\s\\+]+"), null, Linkify.MatchFilter { sequence, start, end ->
            sequence.subSequence(start, end).replace("\\s".toRegex(), "").length >= 10
        }, null)
        txtHint.setVisibleOrInvisible(!hint.isNullOrBlank())
        txtHint.text = hint
    }
}
