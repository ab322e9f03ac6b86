package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Colour of the selected tab's divider under a dark system setting; light text grey on dark. */
val SelectedTabDividerDark = Color(0xFFE0E0E0)
