/*
 * Creates a delegate that is cleared, running the optional onDestroy callback, when this
 * fragment's view is destroyed.
 */
package app.util3

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

fun <T> Fragment.viewLifecycleProperty(onDestroy: (T) -> Unit = { }): ReadWriteProperty<Any?, T> =
    ViewLifecycleProperty(this, onDestroy)
