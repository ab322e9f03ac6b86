// Stands for androidx.navigationevent.NavigationEventDispatcherOwner.
package J2

import androidx.navigationevent.NavigationEventDispatcherOwner

/** The renamed form of NavigationEventDispatcherOwner: the same type. */
typealias d_2 = NavigationEventDispatcherOwner
