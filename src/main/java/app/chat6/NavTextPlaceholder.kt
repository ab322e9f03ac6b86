package app.chat6

/**
 * PLACEHOLDERS - for destinations that have not been implemented
 * */
class NavTextPlaceholder(): ChatAction {
    val label: String get() = TODO()
}
