package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The payment screens' colours that differ between the light and the dark system theme; callers
 * pick the light or the dark one with isSystemInDarkTheme().
 */
object ThemeColors {
    /** Dividers between rows. */
    fun dividerLight(): Color = Color(0xFFE0E0E0)
    fun dividerDark(): Color = Color(0xFF424242)

    /** Dividers that close a section, a step stronger than the row dividers. */
    fun dividerStrongLight(): Color = Color(0xFFBDBDBD)
    fun dividerStrongDark(): Color = Color(0xFF757575)

    /** A payment's amount on a light background. */
    fun pbAmountLight(): Color = Color(0xFF212121)

    /** Regular payment text on a light background. */
    fun pbRegularLight(): Color = Color(0xFF616161)

    /** Payment text (amounts and regular text) on a dark background. */
    fun pbTextDark(): Color = Color(0xFFFFFFFF)
}
