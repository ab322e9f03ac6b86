/*
 * Renders body text in which given substrings become tappable links and each "[LINK_ICON]" marker
 * becomes a tappable link icon. When links are supplied, the text is rebuilt with inline icon
 * slots, and each link span is then styled and tagged with its URL. A tap on text takes the URL
 * from the annotation at the tapped offset. A tap on an icon uses the URL stored under the
 * "[LINK_ICON]" key of the same map. Both paths report the URL through onLinkClick.
 */
package app.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import icons.IconResources
import app.compose.ClickableTextInlineContent
import app.ui.theme.MqTheme
import app.core.nullIfBlank

@Composable
fun MBHyperlinkText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = MqTheme.typography.body.copy(color = MqTheme.colors.textPrimary),
    linkStyle: TextStyle = MqTheme.typography.body.copy(color = MqTheme.colors.linkColor),
    links: Map<String, String>? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    val annotatedText = if (!links.isNullOrEmpty()) {
        buildAnnotatedString {
            // The alternate text given to appendInlineContent is the marker itself, so the built
            // string keeps the length of text and offsets from text.indexOf below still line up;
            // in "Go [LINK_ICON] now" the marker spans 3 to 14 in both.
            val textParts = text.split("[LINK_ICON]")
            textParts.forEachIndexed { index, part ->
                append(part)
                if (index < textParts.size - 1) appendInlineContent(
                    "[LINK_ICON]",
                    "[LINK_ICON]"
                )
            }

            // Apply styles and annotations for each link in the text
            for ((linkText, url) in links) {
                // Only the first occurrence of each link text is styled and tagged; link text that
                // does not occur in text is skipped.
                val startIndex = text.indexOf(linkText)
                if (startIndex < 0) continue
                val endIndex = startIndex + linkText.length

                // Add styling for link text
                addStyle(linkStyle.toSpanStyle(), start = startIndex, end = endIndex)

                // Annotate link with URL
                addStringAnnotation(
                    tag = "URL",
                    annotation = url,
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    } else {
        // Without links no inline slots are created, so any marker stays as plain characters.
        AnnotatedString(
            text = text
        )
    }

    // Every marker shares this one 24sp icon; tapping it calls onLinkClick only when links holds a
    // non-blank URL under the "[LINK_ICON]" key.
    val inlineContent = mapOf(
        "[LINK_ICON]" to
                InlineTextContent(
                    placeholder = Placeholder(
                        width = 24.sp,
                        height = 24.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    ),
                    children = {
                        val painter = painterResource(IconResources.linkIcon)
                        val interactionSource = remember { MutableInteractionSource() }
                        Icon(
                            painter = painter,
                            contentDescription = "web link",
                            modifier = Modifier.clickable(interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    links?.get("[LINK_ICON]")
                                        ?.nullIfBlank()
                                        ?.let { onLinkClick?.invoke(it) }
                                }),
                            tint = linkStyle.color
                        )
                    }
                )
    )

    // Querying with start and end both at the tapped offset returns the annotations covering that
    // character; taps outside any link produce no callback.
    ClickableTextInlineContent(
        text = annotatedText,
        modifier = modifier,
        style = style,
        inlineContent = inlineContent,
        onClick = { offset ->
            annotatedText.getStringAnnotations(
                tag = "URL",
                start = offset,
                end = offset
            )
                .firstOrNull()?.let { annotation ->
                    onLinkClick?.invoke(annotation.item)
                }
        }
    )
}
