// Stands for androidx.lifecycle.Lifecycle (removeObserver, under the renamed name d).
package androidx.lifecycle

/** Lifecycle.removeObserver under its renamed name. */
fun Lifecycle.d(observer: LifecycleObserver) {
    removeObserver(observer)
}
