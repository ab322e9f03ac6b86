package richtext

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.compose.onTextClick
import app.ui.widget.MacClickableText

/** An icon drawn inline in a text, [size] wide and high, in [tint]. */
fun iconInlineContent(size: TextUnit, painter: Painter, tint: Color): InlineTextContent =
    InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)) {
        Icon(painter = painter, contentDescription = null, tint = tint)
    }

/** A click handler for [ClickableRichText] that runs [onClick] when the tap falls on a [tag] annotation of [text]. */
fun annotationClickHandler(text: AnnotatedString, tag: String, onClick: () -> Unit): (Int) -> Unit =
    onTextClick(text, tag, onClick)

/** A text, with inline content, that hands the character offset of each tap to [onClick]. */
@Composable
fun ClickableRichText(
    text: AnnotatedString,
    style: TextStyle,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    MacClickableText(
        text = text,
        style = style.copy(color = style.color.takeOrElse { LocalContentColor.current }),
        inlineContent = inlineContent,
        modifier = modifier,
        onClick = onClick,
    )
}
