/*
 * Renders a reminder card: an optional icon and a title built from styled text parts. Every part
 * gets a trailing space, and the parts are joined into one SpannableString. Each style is applied
 * as a TextAppearanceSpan over its part's own characters. The binding is made from itemView the
 * first time it is used.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.CardItemBinding
import au.com.valrevan.banking.scheduledpayments.item.ReminderAuthorisationItem
import au.com.valrevan.banking.scheduledpayments.item.ScheduleNewPaymentItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ReminderAuthorisationViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ScheduleNewPaymentItem>(inflater, LayoutIds.reminderAuthorisationItem, parent) {

    val binding by lazy { CardItemBinding.bind(itemView) }

    fun setContent(item: ReminderAuthorisationItem.ItemData, itemAdapterListener: ItemAdapterListener) {

        // No image is set when iconResId is null.
        item.iconResId?.let {
            binding.iconImage.setImageResource(it)
        }

        val titleText = binding.titleText
        var currentIndex = 0

        // Each part is followed by a space; the style covers only the part's own text
        val span = item.textParts.map { textPart ->
            val text = "${textPart.text} "
            // For parts "Pay" and "now", the first spans 0 to 3 and moves currentIndex to 4. The
            // second spans 4 to 7, and the joined text is "Pay now ".
            SpanData(text, textPart.style, currentIndex, currentIndex + textPart.text.length).apply {
                currentIndex += text.length
            }
        }.let { spanDataList ->
            SpannableString(spanDataList.joinToString("", transform = { it.text })).also { spannable ->
                spanDataList.forEach { spanData ->
                    if(spanData.start != null && spanData.end != null && spanData.style != null)
                        // Parts with a null style get no span and keep the view's default
                        // appearance.
                        spannable.setSpan(
                            TextAppearanceSpan(titleText.context, spanData.style),
                            spanData.start,
                            spanData.end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                }
            }
        }

        titleText.visibility = View.VISIBLE
        titleText.text = span

    }
}
