// Stands for androidx.compose.ui.text.font.FontWeight.
package l1

import androidx.compose.ui.text.font.FontWeight

/** The renamed form of FontWeight: the same type. */
typealias D_2 = FontWeight
