package app.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/** The app's own typeface (the header font), at regular and bold weights, for text set outside the theme's styles. */
fun appFontFamily(): FontFamily = FontFamily(
    Font(au.com.valrevan.R.font.header, FontWeight.Normal),
    Font(au.com.valrevan.R.font.header, FontWeight.Bold),
)
