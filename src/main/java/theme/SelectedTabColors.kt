package theme

import androidx.compose.ui.graphics.Color

/**
 * The circle behind the selected bottom-navigation tab's icon under a dark system setting: a light
 * blue that stands out on a dark bar.
 */
val SelectedTabDark: Color = Color(0xFF90CAF9)

/**
 * The circle behind the selected bottom-navigation tab's icon under a light system setting: a deep
 * blue that stands out on a light bar.
 */
val SelectedTabLight: Color = Color(0xFF1565C0)
