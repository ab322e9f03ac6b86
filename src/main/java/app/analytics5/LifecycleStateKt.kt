/*
 * Exposes the current lifecycle's state as Compose state that follows lifecycle events while the
 * caller stays in composition.
 */
package app.analytics5

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remembers the current lifecycle state for use during composition.
 */
@SuppressLint("ProduceStateDoesNotAssignValue")
@Composable
fun lifecycleState(): State<Lifecycle.State> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    return produceState(initialValue = lifecycle.currentState, key1 = lifecycle) {
        // Each event's targetState is the state after that event, so ON_PAUSE sets STARTED.
        val observer = LifecycleEventObserver { _, event -> value = event.targetState }
        lifecycle.addObserver(observer)
        // Suspends until the composable leaves or the lifecycle key changes, then detaches the
        // observer on the main dispatcher.
        withContext(Dispatchers.Main) {
            awaitDispose { lifecycle.removeObserver(observer) }
        }
    }
}
