/*
 * Chat action for the list of ended chats; popUpDest defaults to CURRENT.
 */
package app.chat6

data class NavEndedChats(
    val by: String,
    val popUpDest: PopUpDest = PopUpDest.CURRENT
) : ChatAction {

  companion object {
  }
}
