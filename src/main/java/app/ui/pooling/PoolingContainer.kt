/*
 * Attaches pooling-container state to Android views through view tags. One tag marks a view as a
 * pooling container, and another holds a PoolingContainerListenerHolder that is created on first
 * access. The release functions look up the holder of each descendant or direct child and tell it
 * to release its listeners.
 */
package app.ui.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import Y1.ItemBinding
import Y1.children
import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Adds [listener] to the listener holder of this [View].
 */
@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().addListener(listener)
}

fun View.releaseDescendantListeners() {
    // A view with no holder gets an empty one stored as its tag, so releasing also tags views that
    // never had listeners.
    ItemBinding.descendants(this).forEach { it.getOrCreateListenerHolder().dispatchRelease() }
}

fun ViewGroup.releaseChildListeners() {
    children.forEach { it.getOrCreateListenerHolder().dispatchRelease() }
}

/**
 * Gets the [PoolingContainerListenerHolder] for this [View], creating one if one is not yet present.
 */
private fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    var holder = getTag(listenerHolderKey) as PoolingContainerListenerHolder?
    if (holder == null) {
        holder = PoolingContainerListenerHolder()
        setTag(listenerHolderKey, holder)
    }
    return holder
}

fun View.isPoolingContainer(): Boolean = getTag(poolingContainerKey) as? Boolean ?: false

/**
 * Ancestors that are not Views are skipped, and one marked ancestor is enough to return true.
 */
fun View.isWithinPoolingContainer(): Boolean = ItemBinding.ancestors(this).any { (it as? View)?.isPoolingContainer() ?: false }

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateListenerHolder().removeListener(listener)
}

fun View.setPoolingContainer(value: Boolean): Unit = setTag(poolingContainerKey, value)

private val listenerHolderKey = ResourceIds.secondResourceId
private val poolingContainerKey = ResourceIds.firstResourceId
