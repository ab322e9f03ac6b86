/*
 * Keeps a view's pooling listeners in insertion order, allows duplicates, and removes only the
 * first matching entry.
 */
package app.ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

internal class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun dispatchRelease() {
        // Listeners are released newest first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }
}
