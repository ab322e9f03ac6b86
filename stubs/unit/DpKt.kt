// Stands for androidx.compose.ui.unit.DpKt (the dp extension properties).
@file:JvmName("DpExtensions")
package unit

import androidx.compose.ui.unit.Dp

inline val Int.dp: Dp get() = Dp(toFloat())
inline val Float.dp: Dp get() = Dp(this)
inline val Double.dp: Dp get() = Dp(toFloat())
