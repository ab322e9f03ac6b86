/*
 * Does the same as LifecycleObserverDisposable: when Compose disposes the effect, it passes the
 * stored observer to d on the owner's lifecycle.
 */
package app.chat.compose

import androidx.lifecycle.d
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposableAlt(private val owner: LifecycleOwner, private val observer: LifecycleObserver) :
    DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.d(observer)
    }
}
