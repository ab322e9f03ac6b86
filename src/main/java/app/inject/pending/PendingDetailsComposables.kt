/*
 * Holds one composable lambda that draws nothing, marked as unused.
 */
package app.inject.pending

import androidx.compose.runtime.Composable

@Suppress("unused")
internal object PendingDetailsComposables {
    val detailsLambda: @Composable () -> Unit = {}
}
