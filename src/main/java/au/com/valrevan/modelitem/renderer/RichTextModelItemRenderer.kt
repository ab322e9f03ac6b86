/*
 * Renders a rich text model item as a TextView whose text carries keyword spans. The base text
 * binding is inherited, and then each emitted list of span items becomes a set of spans applied to
 * the item's text. Clickable items send taps through the item's listener to the openUrl,
 * dialPhoneInNewTask or callNumber helpers. Style items apply a theme text appearance to their
 * keywords.
 */
package au.com.valrevan.modelitem.renderer

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.RichTextModelItem.ClickableSpanItem
import au.com.valrevan.modelitem.RichTextModelItem.ClickableSpanItem.ClickAction
import au.com.valrevan.modelitem.RichTextModelItem.SpanItem
import au.com.valrevan.modelitem.RichTextModelItem.TextStyleSpanItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.resolveAttributeId
import au.com.valrevan.utils.spannable.TextStyleSpan
import app.observers.ColorResolver
import intents.callNumber
import intents.dialPhoneInNewTask
import intents.openUrl
import app.spans.KeywordClickableSpan
import app.spans.LabeledSpan
import app.spans.SpanUtils

class RichTextModelItemRenderer(
    val richTextModelItem: RichTextModelItem,
    modelItemRendererProvider: ModelItemRendererProvider,
) : TextModelItemRenderer(
    richTextModelItem,
    modelItemRendererProvider,
) {
    override fun bind(v: View) {
        super.bind(v)

        v as TextView
        // Without a link movement method the TextView does not pass touches to clickable spans, so
        // taps on keywords would do nothing.
        v.movementMethod = LinkMovementMethod.getInstance()

        // Each emission rebuilds the whole text. Items that map to no span are dropped by
        // mapNotNull, and toString discards any spans already on the base text.
        richTextModelItem.spannableItemsLiveData.observe { list ->
            val keywordSpanList = list.mapNotNull { it.toKeyWordsSpanObject() }

            val textValue = SpanUtils.applySpans(
                modelItem.text.toString(),
                keywordSpanList,
            )

            // Setting the text here replaces whatever the inherited text observer last wrote to
            // the view.
            v.text = textValue
        }
    }

    /**
     * Maps a span item to a LabeledSpan, or returns null for any SpanItem subtype other than the
     * clickable and text style items.
     */
    protected fun SpanItem.toKeyWordsSpanObject(): LabeledSpan? {
        return when (this) {
            is ClickableSpanItem -> {
                // A null colour resource yields a null colour, which is passed on to the span
                // unchanged.
                val colorInt =
                    colorRes?.let { ColorResolver.getColor(modelItemRendererProvider.layoutInflater.context, it) }

                // The tapped text is resolved to an action and dispatched by its type;
                // ClickActionNone ignores the tap.
                KeywordClickableSpan(
                    color = colorInt,
                    word = keywords,
                    onClickTextSpan = { clickedText ->
                        when (val action = onClickTextListener.resolveAction(clickedText)) {
                            is ClickAction.OpenWebsite -> context.openUrl(action.url)
                            is ClickAction.ClickActionTypeD -> context.dialPhoneInNewTask(action.targetD)
                            is ClickAction.ClickActionTypeC -> context.callNumber(action.targetC)
                            is ClickAction.ClickActionNone -> {}
                        }
                    },
                    isUnderline = isUnderline,
                )
            }
            is TextStyleSpanItem -> {
                // The style is resolved through the theme to an attribute id before the span is
                // built.
                TextStyleSpan(
                    modelItemRendererProvider.layoutInflater.context,
                    textStyle.resolveAttributeId(context),
                    keywords,
                )
            }
            else -> null
        }
    }
}
