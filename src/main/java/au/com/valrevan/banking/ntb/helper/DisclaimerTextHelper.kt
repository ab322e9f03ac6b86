/*
 * Fills a TextView with disclaimer content, turning each disclaimer link into a highlighted,
 * non-underlined clickable span that opens its URL in a new task. A non-default disclaimer type
 * also restyles the text through a theme attribute.
 */
package au.com.valrevan.banking.ntb.helper

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.observers.ColorResolver
import design.ColorRes
import app.util3.getThemeAttrData
import intents.openLinkInNewTask as openLink
import app.spans.UrlClickableSpan
import app.spans.applySpans

fun TextView.setDisclaimer(disclaimer: ApplicationResourceProvider.Disclaimer) {
    // Without a link movement method, clickable spans in the text ignore taps.
    movementMethod = LinkMovementMethod.getInstance()
    val onUrlClick = object : UrlClickableSpan.OnUrlClickListener {

        override fun onUrlClick(url: String) {
            context.openLink(url)
        }
    }
    val disclaimerClickableTextList = disclaimer.disclaimerLinks.map {
        UrlClickableSpan(
            color = ColorResolver.getColor(context, ColorRes.TextHighlight),
            url = it.link,
            word = it.keyWords,
            onClickSpan = onUrlClick,
            isUnderline = false
        )
    }
    val disclaimerType = disclaimer.disclaimerType
    // DEFAULT keeps the view's current style; other types resolve resId as a theme attribute to a
    // text appearance.
    if (disclaimerType != ApplicationResourceProvider.DisclaimerType.DEFAULT) {
        TextViewCompat.setTextAppearance(this, context.getThemeAttrData(disclaimerType.resId))
    }
    text = if (disclaimerClickableTextList.isEmpty()) {
        disclaimer.content
    } else {
        disclaimer.content.applySpans(disclaimerClickableTextList)
    }
}
