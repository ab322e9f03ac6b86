// Stands for androidx.compose.material.SwipeableState.
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package a0

/** The renamed form of SwipeableState: the same type. */
@Suppress("DEPRECATION")
typealias c4_2<T> = androidx.compose.material.SwipeableState<T>
