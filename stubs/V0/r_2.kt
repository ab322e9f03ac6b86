// Stands for androidx.compose.ui.layout.LayoutCoordinates.
package V0

import androidx.compose.ui.layout.LayoutCoordinates

/** The renamed form of LayoutCoordinates: the same type. */
typealias r_2 = LayoutCoordinates
