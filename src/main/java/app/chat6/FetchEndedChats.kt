/*
 * Action that fetches ended chats as a page starting at offset, zero by default.
 */
package app.chat6

data class FetchEndedChats(
    val by: String,
    val offset: Int = 0
): ChatAction {
    companion object;
}
