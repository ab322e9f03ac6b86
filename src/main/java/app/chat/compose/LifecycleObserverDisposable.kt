package app.chat.compose

import androidx.lifecycle.d
import androidx.lifecycle.u_2
import androidx.lifecycle.x_2
import k0.V_2

/**
 * Keeps strong references to owner and observer for this object's whole lifetime.
 */
class LifecycleObserverDisposable(private val owner: x_2, private val observer: u_2) :
    V_2 {
    override fun dispose() {
        // Passes the same observer instance that was given at construction.
        owner.lifecycle.d(observer)
    }
}
