/*
 * Gives rich text a shared font family, square inline icons, plain-string wrapping and tag-based
 * click handling.
 */
package app.compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.f
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material.Icon
import app.resources.SettingsColors
import kotlin.collections.firstOrNull

/**
 * Text set in this family gets whichever font is registered for the requested weight: Normal,
 * Bold, Medium or Light.
 */
val inlineTextStyle = FontFamily(
    Font(SettingsColors.primaryFont, FontWeight.f.Normal),
    Font(SettingsColors.secondaryFont, FontWeight.f.Bold),
    Font(SettingsColors.tertiaryFont, FontWeight.f.Medium),
    Font(SettingsColors.quaternaryFont, FontWeight.f.Light)
)

/**
 * The placeholder reserves a square of size by size, centered on the text line, and the icon is
 * drawn inside it.
 */
fun inlineIcon(size: TextUnit, painter: Painter, tint: Color) =
    InlineTextContent(
        placeholder = Placeholder(
            size,
            size,
            PlaceholderVerticalAlign.TextCenter
        )
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = tint,
            modifier = Modifier
        )
    }

fun String.toAnnotatedString() = AnnotatedString(this)

fun onTextClick(
    annotatedString: AnnotatedString,
    tag: String,
    onClick: () -> Unit,
): (Int) -> Unit {
    // Only annotations with this tag whose range covers the clicked offset count. For example, a
    // tag over 10..15 fires for offset 12 but not for 20. Text made by toAnnotatedString carries
    // no annotations, so it never fires.
    return { offset ->
        annotatedString.getStringAnnotations(tag, offset, offset).firstOrNull()
            ?.let {
                onClick()
            }
    }
}
