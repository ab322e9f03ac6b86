/*
 * Renders text through BasicText and reports which character offset the user tapped. The layout
 * callback stores each new TextLayoutResult in remembered state before forwarding it to the
 * caller. The tap detector reads that stored layout to turn a tap position into an offset.
 */
package app.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableTextInlineContent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    color: Color? = null,
) {
    // This stays null until BasicText reports its first layout, and taps made before then call
    // nothing.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Maps a tap position to the character offset in the laid-out text.
    val pressIndicator = Modifier.pointerInput(onClick) {
        // The detector is keyed on onClick, so it restarts whenever a different callback is passed
        // in.
        detectTapGestures { pos ->
            layoutResult.value?.let { layoutResult ->
                onClick(layoutResult.getOffsetForPosition(pos))
            }
        }
    }

    // A null color gives a null producer, and BasicText then uses the style's color. Otherwise the
    // lambda is remembered per color, so the same instance is reused while the color is unchanged.
    val colorProducer = color?.let { remember(color) { { color } } }

    // The layout callback is remembered per onTextLayout, so a stable lambda is passed while the
    // caller's callback stays the same.
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style,
        softWrap = softWrap,
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContent,
        color = colorProducer,
        onTextLayout = remember(onTextLayout) {
            { it: TextLayoutResult ->
                layoutResult.value = it
                onTextLayout(it)
            }
        },
    )
}
