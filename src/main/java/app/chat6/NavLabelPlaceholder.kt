package app.chat6

/**
 * PLACEHOLDERS - for destinations that have not been implemented
 * */
class NavLabelPlaceholder(): ChatAction {
    val label: String get() = TODO()
}
