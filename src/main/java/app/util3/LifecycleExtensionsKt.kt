/*
 * Extension functions expose a Lifecycle in three ways: as a state flow, as a one-shot callback
 * for a chosen event, or as an RxJava event stream fed through EventForwarder.
 */
package app.util3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import zw.T_2
import zw.j_2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.StateFlow

fun Lifecycle.asStateFlow(): StateFlow<Lifecycle.State> {
    val store = T_2.a(currentState)
    // Each event writes its target state into store, so after ON_STOP the value becomes CREATED.
    addObserver(LifecycleEventObserver { _, event ->
        store.value = event.targetState
    })
    return j_2.b(store)
}

fun Lifecycle.runOnceOnEvent(event: Lifecycle.Event, runnable: () -> Unit) {
    addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onAny(source: LifecycleOwner, currentEvent: Lifecycle.Event) {
            if (currentEvent == event) {
                // The observer is removed before the runnable runs, so the runnable fires only for
                // the first matching event.
                removeObserver(this)
                runnable()
            }
        }
    })
}

fun Lifecycle.lifecycleEvents(): Observable<Lifecycle.Event> =
    Observable.create<Lifecycle.Event> {
        subscribeLifecycle(it)
    }

private fun Lifecycle.subscribeLifecycle(emitter: ObservableEmitter<Lifecycle.Event>) {
    addObserver(EventForwarder(emitter))
}
