package app.chat6

/**
 * Navigate to the given destination
 */
class EventNavDestination() : NavEvent {
    val destination: NavDestination get() = TODO()
}
