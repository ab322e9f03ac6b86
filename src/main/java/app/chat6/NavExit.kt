package app.chat6

/**
 * The end of the app usage */
data class NavExit(val by: String) : ChatAction  {

  /**
   * Empty companion object, so extensions can be declared on NavExit.Companion.
   */
  companion object
}
