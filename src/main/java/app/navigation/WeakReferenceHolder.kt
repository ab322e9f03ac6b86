/*
 * Holds a value weakly; get returns null once it is collected or clear is called.
 */
package app.navigation

import java.lang.ref.WeakReference

class WeakReferenceHolder<T>(t: T) {
    private val reference: WeakReference<T> = WeakReference(t)

    fun clear() {
        reference.clear()
    }

    fun get() : T? {
        return reference.get()
    }
}
