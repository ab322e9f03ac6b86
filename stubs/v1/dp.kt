// Stands for androidx.compose.ui.unit.DpKt (the dp extension).
package v1

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp as realDp

/** Int.dp under its renamed package; hands on to the real one. */
val Int.dp: Dp get() = this.realDp
