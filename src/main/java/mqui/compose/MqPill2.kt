/*
 * Draws a rounded single-line text pill whose colors come from a tone and emphasis pair and whose
 * vertical padding comes from its size. MqPill gets the colors from Tone.getPillColor and draws
 * nothing when either color is null. Every Pill overload, including both in MqPill2, forwards its
 * arguments unchanged to MqPill, so all sizing, color and text rules live there.
 */
package mqui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import androidx.compose.material3.Text

/**
 * Defaults give a medium, subtle, disabled pill; a disabled tone ignores emphasis when choosing
 * colors.
 */
@Composable
fun MqPill(
    label: String,
    modifier: Modifier = Modifier,
    size: Dimension = Dimension.M,
    emphasis: Emphasis = Emphasis.SUBTLE,
    tone: Tone = Tone.DISABLED,
) {
    // Only the medium size gets the theme's vertical padding; any other size uses 0 dp vertically,
    // while horizontal padding is the same for every size.
    val textPadding = when (size) {
            Dimension.M -> MqTheme.space.pillVertical
            else -> 0.dp
        }

    // Either color may be null. Example: Tone.INFO with Emphasis.SUBTLE yields
    // backgroundInfoSubtle and contentOnSubtle.
    val (backgroundColor, textColor) = tone.getPillColor(emphasis)

    // Nothing is drawn when the tone has no colors for this emphasis
    backgroundColor?.let { bgColor ->
        textColor?.let { txtColor ->
            Box(
                modifier = modifier
                    .wrapContentWidth()
                    .background(bgColor, MqTheme.shape.pill),
                contentAlignment = Alignment.Center
            ) {
                // Kept to one unwrapped line, so a label too wide for the available space is cut
                // with an ellipsis rather than making the pill taller.
                Text(
                    label,
                    modifier = Modifier.padding(horizontal = MqTheme.space.pillHorizontal, vertical = textPadding),
                    color = txtColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MqTheme.typography.pillLabel
                )
            }
        }
    }
}

/**
 * Background and text colors of a pill, or nulls when the combination has none.
 */
@Composable
fun Tone.getPillColor(
    kind: Emphasis
): Pair<Color?, Color?> = when(this) {
    // Here and in the next four tones, any emphasis other than Emphasis.DEFAULT, SUBTLE included,
    // takes the subtle background with contentOnSubtle.
    Tone.DEFAULT -> when(kind){
        // The neutral strong pill uses contentOnNeutral; the other strong pills share
        // contentOnStrong.
        Emphasis.DEFAULT -> MqTheme.colors.backgroundNeutral to MqTheme.colors.contentOnNeutral
        else -> MqTheme.colors.backgroundNeutralSubtle to MqTheme.colors.contentOnSubtle
    }

    Tone.INFO -> when(kind){
        Emphasis.DEFAULT -> MqTheme.colors.backgroundInfo to MqTheme.colors.contentOnStrong
        else -> MqTheme.colors.backgroundInfoSubtle to MqTheme.colors.contentOnSubtle
    }

    Tone.WARNING -> when(kind){
        Emphasis.DEFAULT -> MqTheme.colors.backgroundWarning to MqTheme.colors.contentOnStrong
        else -> MqTheme.colors.backgroundWarningSubtle to MqTheme.colors.contentOnSubtle
    }

    Tone.NEGATIVE -> when(kind){
        Emphasis.DEFAULT -> MqTheme.colors.backgroundNegative to MqTheme.colors.contentOnStrong
        else -> MqTheme.colors.backgroundNegativeSubtle to MqTheme.colors.contentOnSubtle
    }

    Tone.POSITIVE -> when(kind){
        Emphasis.DEFAULT -> MqTheme.colors.backgroundPositive to MqTheme.colors.contentOnStrong
        else -> MqTheme.colors.backgroundPositiveSubtle to MqTheme.colors.contentOnSubtle
    }

    Tone.INVERSE -> when(kind){
        // Inverse has colors only for Emphasis.DEFAULT; any other emphasis gives null to null, and
        // MqPill then emits no Box.
        Emphasis.DEFAULT -> MqTheme.colors.inverse to MqTheme.colors.contentOnStrong
        else -> null to null
    }

    // Disabled ignores the emphasis and returns the same pair.
    Tone.DISABLED -> MqTheme.colors.backgroundDisabled to MqTheme.colors.contentDisabled
}

/** The pill that the MqPill view shows: [label] in the given size, kind and status. */
@Composable
@JvmName("PillOfKind")
fun Pill(
    label: String,
    pillSize: PillSize,
    pillKind: PillKind,
    pillStatus: PillStatus,
    modifier: Modifier = Modifier,
) {
    // pillKind becomes the emphasis and pillStatus the tone.
    MqPill(label = label, modifier = modifier, size = pillSize, emphasis = pillKind, tone = pillStatus)
}

/** A pill showing [text]. */
@Composable
@JvmName("PillOfText")
fun Pill(
    text: String,
    modifier: Modifier = Modifier,
    size: PillSize = PillSize.M,
    emphasis: PillEmphasis = PillEmphasis.SUBTLE,
    tone: Tone = Tone.DISABLED,
) {
    MqPill(label = text, modifier = modifier, size = size, emphasis = emphasis, tone = tone)
}

/** A pill showing [label], sized by [style]. */
@Composable
@JvmName("PillOfStyle")
fun Pill(
    label: String,
    emphasis: Emphasis,
    tone: Tone,
    style: Dimension,
    modifier: Modifier = Modifier,
) {
    // style is passed as the size, so it sets only the vertical padding.
    MqPill(label = label, modifier = modifier, size = style, emphasis = emphasis, tone = tone)
}

/** The pill under the name MqPill2, in the argument order of [MqPill]. */
object MqPill2 {
    /** A pill showing [text], sized by [dimension]. */
    @Composable
    fun Pill(
        text: String,
        modifier: Modifier = Modifier,
        dimension: Dimension = Dimension.M,
        emphasis: Emphasis = Emphasis.SUBTLE,
        tone: Tone = Tone.DISABLED,
    ) {
        MqPill(label = text, modifier = modifier, size = dimension, emphasis = emphasis, tone = tone)
    }

    /** A pill showing [text], sized by [size]. */
    @Composable
    @JvmName("PillOfSize")
    fun Pill(
        text: String,
        size: Dimension,
        modifier: Modifier = Modifier,
        emphasis: Emphasis = Emphasis.SUBTLE,
        tone: Tone = Tone.DISABLED,
    ) {
        // size is required and comes before modifier; it is passed on unchanged.
        MqPill(label = text, modifier = modifier, size = size, emphasis = emphasis, tone = tone)
    }
}
