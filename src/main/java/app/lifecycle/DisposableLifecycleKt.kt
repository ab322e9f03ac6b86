package app.lifecycle

import androidx.lifecycle.Lifecycle
import io.reactivex.disposables.Disposable
/**
 * Injects a disposable into the lifecycle,
 * so it gets disposed on [androidx.lifecycle.Lifecycle.Event.ON_DESTROY]
 */
fun Disposable.bindTo(lifecycle: Lifecycle) {
    // Each call registers a fresh observer, so binding the same disposable twice disposes it
    // twice.
    lifecycle.addObserver(DisposableLifecycleObserver(this))
}
