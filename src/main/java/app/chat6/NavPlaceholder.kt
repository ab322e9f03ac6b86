/*
 * Chat action that takes no constructor arguments and exposes label and popUpDest.
 */
package app.chat6

/**
 * PLACEHOLDERS
 * */
class NavPlaceholder(): ChatAction {
    val label: String get() = TODO()
    val popUpDest: PopUpDest get() = TODO()
}
