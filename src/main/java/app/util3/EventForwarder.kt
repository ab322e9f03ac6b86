/*
 * Forwards every lifecycle event to an RxJava emitter and completes the stream after ON_DESTROY,
 * so subscribers receive the destroy event before completion.
 */
package app.util3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.ObservableEmitter

class EventForwarder(private val emitter: ObservableEmitter<Lifecycle.Event>) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
        emitter.onNext(event)
        if (event == Lifecycle.Event.ON_DESTROY) {
            emitter.onComplete()
        }
    }
}
