package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Background of an information box on a light theme: the subtle info tint of [AppColors.backgroundInfoSubtle]. */
val LightInfoBackground: Color = Color(0xFFE3F2FD)

/** Background of an information box on a dark theme: a deep blue that keeps light text readable. */
val DarkInfoBackground: Color = Color(0xFF0D2A4A)
