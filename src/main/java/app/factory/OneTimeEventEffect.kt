/*
 * Watches a nullable event state and hands each pending value to onHandle once, then clears it.
 */
package app.factory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

@Composable
fun <T> OneTimeEventEffect(
    event: MutableState<T?>,
    onHandle: (T) -> Unit,
) {
    // The Unit key starts collection once and keeps it across recompositions.
    LaunchedEffect(Unit) {
        zw.j_2.q(snapshotFlow { event.value })
            .collect(OneTimeEventCollector(event, onHandle))
    }
}
