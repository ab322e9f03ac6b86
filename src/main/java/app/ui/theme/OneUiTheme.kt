package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The colour roles of the OneUi components (date picker, dividers, buttons).
 */
@Immutable
data class OneUiColors(
    val accent: Color,
    val accentDisabled: Color,
    val background: Color,
    val border: Color,
    val divider: Color,
    val outline: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val disabledText: Color,
    val highlightText: Color,
    val inverseText: Color,
)

/**
 * The OneUi palette: dark text on a white background with a blue accent; selected items invert
 * to white text on the accent, and disabled ones fade to grey.
 */
object OneUiTheme {
    val colors = OneUiColors(
        accent = Color(0xFF0D47A1),
        accentDisabled = Color(0xFF9FB4D6),
        background = Color(0xFFFFFFFF),
        border = Color(0xFF0D47A1),
        divider = Color(0xFFE0E0E0),
        outline = Color(0xFFBDBDBD),
        primaryText = Color(0xFF212121),
        secondaryText = Color(0xFF424242),
        disabledText = Color(0xFF9E9E9E),
        highlightText = Color(0xFF0D47A1),
        inverseText = Color(0xFFFFFFFF),
    )

    /** The OneUi components set their text in the app's type scale. */
    val typography = AppTypography()

    /** The text colours under the names the OneUi error content reads. */
    val colours = OneUiColours(
        primaryTextColor = colors.primaryText,
        secondaryTextColor = colors.secondaryText,
    )

    /** The OneUi spacing steps, from the smallest up. */
    val spacing = OneUiSpacing(
        xxSmall = 4.dp,
        xSmall = 8.dp,
        small = 16.dp,
        medium = 24.dp,
    )
}

/** The OneUi text colours: primary for headings, secondary for the text below them. */
@Immutable
data class OneUiColours(
    val primaryTextColor: Color,
    val secondaryTextColor: Color,
)

/** The OneUi spacing steps. */
@Immutable
data class OneUiSpacing(
    val xxSmall: Dp,
    val xSmall: Dp,
    val small: Dp,
    val medium: Dp,
)
