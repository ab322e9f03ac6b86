package designsystem.theme

import androidx.compose.ui.graphics.Color

/** The colour of the scrim laid over a screen behind a tooltip or sheet; callers set its alpha. */
val ScrimColor: Color = Color.Black
