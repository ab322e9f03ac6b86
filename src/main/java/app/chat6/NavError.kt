/*
 * Chat action describing the error screen: its texts, extra error info, up to two labelled actions
 * and a close action. By default "Try again" goes back one step through NavBack, while close goes
 * back two steps.
 */
package app.chat6

/**
 * Navigate to error screen
 *
 */
data class NavError(
    val by: String,
    val title: String = "We are currently experiencing technical difficulties. Please try again later.",
    val subtitle: String? = null,
    val errorInfo: List<Any> = emptyList(),
    val action: Pair<String, ChatAction> = "Try again" to NavBack("DEFAULT_ERROR_ACTION_NAV"),
    val action2: Pair<String, ChatAction>? = null,
    val close: ChatAction = NavBack("DEFAULT_ERROR_CLOSE_NAV", backSteps = 2),
    val popUpDest: PopUpDest = PopUpDest.CURRENT
) : ChatAction {

    companion object
}
