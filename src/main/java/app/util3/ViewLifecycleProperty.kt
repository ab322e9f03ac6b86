/*
 * Delegate whose value lives until the fragment's view is destroyed, at which point an observer
 * hands the value to onDestroy and clears it.
 */
package app.util3

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewLifecycleProperty<T>(
    private val fragment: Fragment,
    private val onDestroy: (T) -> Unit
) : ReadWriteProperty<Any?, T> {
    private var storedValue: T? = null

    /**
     * Throws NullPointerException when read before any set or after the view is destroyed.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = storedValue!!

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        storedValue = value
        // Needs an existing view, since viewLifecycleOwner throws otherwise. Each set adds an
        // observer, but at destroy only the first one finds a value, so the callback runs once.
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            ViewLifecycleObserver(fragment) { onDestroy(it) }
        )
    }

    private inner class ViewLifecycleObserver(
        private val fragment: Fragment,
        private val callback: (T) -> Unit
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
            storedValue?.let(callback)
            storedValue = null
        }
    }
}
