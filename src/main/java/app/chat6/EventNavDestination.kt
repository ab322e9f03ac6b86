package app.chat6

import androidx.navigation.NavDestination

/**
 * Navigate to the given destination
 */
class EventNavDestination() : NavEvent {
    val destination: NavDestination get() = TODO()
}
