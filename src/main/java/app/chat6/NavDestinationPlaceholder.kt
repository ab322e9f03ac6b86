package app.chat6

/**
 * PLACEHOLDERS - for destinations that have not been implemented
 * */
class NavDestinationPlaceholder(): ChatAction {
    val label: String get() = TODO()
    val popUpDest: PopUpDest get() = TODO()
}
