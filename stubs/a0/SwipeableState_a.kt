// Stands for androidx.compose.material.SwipeableState's progress fraction, a member called under the renamed name a().
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package a0

import androidx.compose.material.SwipeableState

/** How far the current swipe has gone between its two anchors, 0 to 1; hands on to progress.fraction. */
@Suppress("DEPRECATION")
fun <T> SwipeableState<T>.a(): Float = progress.fraction
