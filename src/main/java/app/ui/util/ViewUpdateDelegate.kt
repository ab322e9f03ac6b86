/*
 * Property delegate for views that stores a value and calls an optional update callback when the
 * value changes.
 */
package app.ui.util

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewUpdateDelegate<T>(
    private var value: T,
    private val update: ((T) -> Unit)?
) : ReadWriteProperty<View, T> {

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
        // A value equal to the stored one, by equals, is neither stored nor passed to update.
        if (this.value != value) {
            this.value = value
            update?.invoke(value)
        }
    }
}
