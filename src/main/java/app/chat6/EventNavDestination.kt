package app.chat6

import androidx.navigation.NavDestination

/**
 * Navigate to the given destination
 */
class EventNavDestination(val item: chat.ChatAccountItem) : NavEvent {
    val destination: NavDestination get() = TODO()
}
