package designsystem.theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeColors

/*
 * Title and body text colours that callers pick by the system's dark-mode setting; they are the
 * payment screens' text colours of app.ui.theme.ThemeColors.
 */

/** A title on a light background. */
val LightTitleText: Color = ThemeColors.pbAmountLight()

/** Body text on a light background. */
val LightBodyText: Color = ThemeColors.pbRegularLight()

/** A title on a dark background. */
val DarkTitleText: Color = ThemeColors.pbTextDark()

/** Body text on a dark background. */
val DarkBodyText: Color = ThemeColors.pbTextDark()
