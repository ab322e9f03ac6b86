/*
 * Renders an annotated string and reports which character a tap lands on. Each time BasicText lays
 * out the text, the result is kept in remembered state and also passed on to the caller, and the
 * tap detector uses that stored layout to turn the tap position into a character offset for
 * onClick. A tap before the first layout finds no stored result and is ignored.
 */
package app.ui.widget

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text that reports the character offset of a tap to [onClick].
 */
@Composable
fun MacClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (offset: Int) -> Unit
) {
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Keying on onClick restarts the tap detector whenever a new callback is passed, so it never
    // calls a stale lambda; the caller's modifier comes before the tap handler.
    val pressIndicator = modifier.then(Modifier.pointerInput(onClick) {
        detectTapGestures { pos ->
            layoutResult.value?.let { it ->
                onClick(it.getOffsetForPosition(pos))
            }
        }
    })

    // The layout result is stored before the caller's onTextLayout runs.
    BasicText(
        text = text,
        modifier = pressIndicator,
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}
