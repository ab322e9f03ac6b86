// Stands for androidx.compose.material.SnackbarData.
package a0

import androidx.compose.material.SnackbarData

/** The renamed form of SnackbarData: the same type, with its renamed member below. */
typealias A3_2 = SnackbarData

/** SnackbarData.message. */
fun SnackbarData.j(): String = message
