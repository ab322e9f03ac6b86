// Stands for androidx.compose.ui.geometry.Rect.
package E0

import androidx.compose.ui.geometry.Rect

/** The renamed form of Rect: the same type. */
typealias g_2 = Rect
