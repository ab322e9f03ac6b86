package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * True inside a screen whose own background is themed, where input fields take the theme's
 * fieldBackground; outside such a screen (the default) they take [DefaultFieldBackground].
 */
val LocalThemedBackground = staticCompositionLocalOf { false }

/** The input field fill on the plain screen background: a light grey that sets the field apart from white. */
val DefaultFieldBackground = Color(0xFFF2F2F2)
