/*
 * A lifecycle observer that disposes the Disposable it holds when its owner reaches onDestroy.
 * Every other callback only forwards to the default implementation.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable
/**
 * Injects a disposable into the lifecycle,
 * so it gets disposed on [androidx.lifecycle.Lifecycle.Event.ON_DESTROY]
 */
class DisposableLifecycleObserver(
    private val disposable: Disposable
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Disposal happens before the default callback runs, so the resource is released as soon
        // as the destroy event arrives.
        disposable.dispose()
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
