package designsystem.theme

import androidx.compose.ui.graphics.Color

/*
 * Title and body text colours that callers pick by the system's dark-mode setting; they are the
 * payment screens' text colours of app.ui.theme.ThemeColors.
 */

/** A title on a light background. */
val LightTitleText: Color = Color(0xFF212121)

/** Body text on a light background. */
val LightBodyText: Color = Color(0xFF616161)

/** A title on a dark background. */
val DarkTitleText: Color = Color(0xFFFFFFFF)

/** Body text on a dark background. */
val DarkBodyText: Color = Color(0xFFFFFFFF)
