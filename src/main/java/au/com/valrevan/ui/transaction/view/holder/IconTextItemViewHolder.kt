/*
 * Binds one row of text plus up to four icons into a recycled list cell, then applies its margins.
 * setContent hides both text views first and shows exactly one of them: an auto-sizing view for
 * plain joined text, or a styled view built from per-part TextAppearanceSpans. Each icon is shown
 * or hidden by whether its resource id is set. The second and third icons forward String payloads
 * to a MerchantMapListener obtained from the adapter listener.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setMargins
import app.ui.binding.FilterHeaderBinding
import app.resources5.LayoutIds
import app.cashback.view.BaseItemViewHolder

class IconTextItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<IconTextItem>(
    inflater,
    LayoutIds.iconTextItem,
    parent
) {

    /**
     * Created on first access from itemView, so the binding lookup runs once per holder rather
     * than on every bind.
     */
    val binding: FilterHeaderBinding by lazy {
        FilterHeaderBinding.bind(itemView)
    }

    fun setContent(itemData: IconTextItem.ItemData, itemAdapterListener: ItemAdapterListener) = with(binding) {
        // Both text views are hidden up front because the holder is reused; the branch below
        // reveals only the one it fills, so the other cannot keep text from an earlier row.
        iconTextItemTextAutoSizing.setGone()
        iconTextItemText.setGone()

        // text
        val textConfig = itemData.textConfig
        if (textConfig != null && textConfig.isAutoSizing) {
            // Parts are concatenated with no separator and their styles are ignored, unlike the
            // styled path, which adds a space after each part.
            val text = itemData.textParts.joinToString(separator = "") { textData -> textData.text }
            iconTextItemTextAutoSizing.visibility = View.VISIBLE
            iconTextItemTextAutoSizing.text = text
        } else {
            val spansDataList = mutableListOf<IconTextSpanData>()
            var start = 0
            // Each part gets a trailing space, but its span covers only the original characters.
            // For parts "Pay" and "now", the first span is 0..3 and start moves to 4. The second
            // span is 4..7, and the full text is "Pay now " with its final space.
            itemData.textParts.forEach { textData ->
                val text = "${textData.text} "
                val end = start + textData.text.length
                spansDataList.add(
                    IconTextSpanData(
                        text = text,
                        style = textData.style,
                        start = start,
                        end = end
                    )
                )
                // Advance by the spaced length so the next span begins after the separator.
                start += text.length
            }
            val fullText = spansDataList.joinToString(separator = "") { spanData -> spanData.text }
            val spannableString = SpannableString(fullText)

            // Parts with no style get no span and show in the view's default appearance;
            // SPAN_INCLUSIVE_EXCLUSIVE applies the style from start up to, but not including, end.
            spansDataList.forEach { spanData ->
                if (spanData.start != null && spanData.end != null && spanData.style != null) {
                    spannableString.setSpan(
                        TextAppearanceSpan(
                            iconTextItemText.context,
                            spanData.style
                        ),
                        spanData.start,
                        spanData.end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            iconTextItemText.visibility = View.VISIBLE
            iconTextItemText.text = spannableString
        }

        // icons
        val iconConfig = itemData.iconConfig
        // Each icon's visibility is set on every bind, so a recycled cell never shows an icon from
        // an earlier row; the first and fourth icons have no click handling.
        firstImageView.apply {
            if (iconConfig?.leftIconResId != null) {
                visibility = View.VISIBLE
                setImageResource(iconConfig.leftIconResId)
            } else {
                visibility = View.GONE
            }
        }

        val clickAction1 = iconConfig?.rightIcon1ClickAction
        secondImageView.apply {
            if (iconConfig?.rightIcon1ResId != null) {
                visibility = View.VISIBLE
                setImageResource(iconConfig.rightIcon1ResId)
                if (clickAction1 != null) {
                    setOnClickListener {
                        // The listener is read when the tap happens. Only a String payload is
                        // used, and only a listener that is a MerchantMapListener receives it, as
                        // a call-merchant request; any other payload or listener type makes the
                        // tap do nothing.
                        itemAdapterListener.get()?.let {
                            clickAction1.payload.let { action -> action as? String }?.let { merchantMapClick ->
                                (itemAdapterListener.get() as? MerchantMapItemViewHolder.MerchantMapListener)?.onClickCallMerchant(merchantMapClick)
                            }
                        }
                    }
                } else {
                    // Clearing the listener stops a recycled view from firing the action bound for
                    // a previous row.
                    setOnClickListener(null)
                }
            } else {
                visibility = View.GONE
            }
        }

        val clickAction2 = iconConfig?.rightIcon2ClickAction
        thirdImageView.apply {
            if (iconConfig?.rightIcon2ResId != null) {
                visibility = View.VISIBLE
                setImageResource(iconConfig.rightIcon2ResId)
                if (clickAction2 != null) {
                    setOnClickListener {
                        itemAdapterListener.get()?.let {
                            // Same pattern as the second icon, but the String payload goes to
                            // onClickOpenMerchantLinkUrl.
                            clickAction2.payload.let { action -> action as? String }?.let { merchantMapClick ->
                                (itemAdapterListener.get() as? MerchantMapItemViewHolder.MerchantMapListener)?.onClickOpenMerchantLinkUrl(merchantMapClick)
                            }
                        }
                    }
                } else {
                    setOnClickListener(null)
                }
            } else {
                visibility = View.GONE
            }
        }

        fourthImageView.apply {
            if (iconConfig?.rightIcon3ResId != null) {
                visibility = View.VISIBLE
                setImageResource(iconConfig.rightIcon3ResId)
            } else {
                visibility = View.GONE
            }
        }

        // margins
        val marginTop = itemData.marginTopResId?.let { marginTopResId -> contentLayout.context.resources.getDimensionPixelOffset(marginTopResId) }
        val marginBottom = itemData.marginBottomResId?.let { marginBottomResId -> contentLayout.context.resources.getDimensionPixelOffset(marginBottomResId) }
        val marginStart = itemData.marginStartResId?.let { marginStartResId -> contentLayout.context.resources.getDimensionPixelOffset(marginStartResId) }
        val marginEnd = itemData.marginEndResId?.let { marginEndResId -> contentLayout.context.resources.getDimensionPixelOffset(marginEndResId) }
        // Each margin is resolved from its dimension resource, and an absent id becomes 0, so
        // every side is reset on each bind instead of keeping a previous row's margin.
        contentLayout.setMargins(
            start = marginStart ?: 0,
            top = marginTop ?: 0,
            end = marginEnd ?: 0,
            bottom = marginBottom ?: 0
        )
    }
}
