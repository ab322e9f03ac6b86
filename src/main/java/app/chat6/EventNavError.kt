package app.chat6

/**
 * Navigation event for displaying error screens with context.
 *
 * This event carries information about which module is requesting an error display,
 * what type of error occurred, and which route to pop.
 *
 * @param by identifies the caller
 * @param errorId The error ID string
 * @param popUpDest Which route in the backstack should be popped to manage navigation history
 */
data class EventNavError(
    val by: String,
    val errorId: String,
    override val popUpDest: PopUpDest
) : NavEvent
