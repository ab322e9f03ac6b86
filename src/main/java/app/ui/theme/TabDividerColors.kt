package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Colour of the selected tab's divider under a dark system setting; light text grey on dark. */
val SelectedTabDividerDark = Color(0xFFE0E0E0)

/** Colour of a thin divider under a dark system setting; mid grey that shows on dark surfaces. */
val DividerDark = Color(0xFF5C5C5C)

/** Colour of a thin divider under a light system setting; light grey on white. */
val DividerLight = Color(0xFFDADADA)
