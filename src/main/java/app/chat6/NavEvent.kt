package app.chat6

/**
 * A navigation that the chat's view model asks the chat screen to make. [popUpDest] tells how far
 * the back stack is popped first; most events pop nothing.
 */
interface NavEvent {
    val popUpDest: PopUpDest get() = PopUpDest.NA
}
