package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectInLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    timeout: Long = 0L,
    action: suspend (value: T) -> Unit,
): Flow<T> {
    // The launch is bound to lifecycleScope, so collection ends for good when the owner is
    // destroyed.
    lifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle launches the block in a new coroutine every time the
        // lifecycle is in the ACTIVE state (or above) and cancels it when it falls below that.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            // a timeout of 0 leaves the flow undebounced
            val flow = this@collectInLifecycle.debounce(timeout)
            // Each restart collects afresh, so a cold flow re-emits from the start.
            flow.collect {
                action(it)
            }
        }
    }
    // Returns the receiver unchanged so calls can be chained.
    return this
}
