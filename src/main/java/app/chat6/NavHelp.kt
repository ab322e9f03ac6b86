package app.chat6

/**
 * Go to help window
 * */
data class NavHelp(
    val by: String,
    val popUpDest: PopUpDest = PopUpDest.CURRENT
) : ChatAction {
  /**
   * Empty companion object, so extensions can be declared on NavHelp.Companion.
   */
  companion object
}
