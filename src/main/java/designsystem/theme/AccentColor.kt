package designsystem.theme

import androidx.compose.ui.graphics.Color

/** The brand accent colour, the theme's accent (AppColors.accent), for use outside composition. */
val AccentColor: Color = Color(0xFF1565C0)
