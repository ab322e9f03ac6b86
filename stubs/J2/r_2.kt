// Stands for androidx.navigationevent.ViewTreeNavigationEventDispatcherOwner.
package J2

import android.view.View
import androidx.navigationevent.NavigationEventDispatcherOwner
import androidx.navigationevent.findViewTreeNavigationEventDispatcherOwner

/** The renamed form of ViewTreeNavigationEventDispatcherOwner as the sources reach it. */
object r_2 {
    /** View.findViewTreeNavigationEventDispatcherOwner(). */
    fun a(view: View): NavigationEventDispatcherOwner? = view.findViewTreeNavigationEventDispatcherOwner()
}
