/*
 * Carries the help screen's user name, visibility and enable flags, and one click callback per
 * action, from starting a chat to closing.
 */
package app.chat7

public data class HelpScreenData(
    val userName: String,
    val isAiChatVisible: Boolean,
    val onClickStartChat: () -> Unit,
    val onClickHelpCentre: () -> Unit,
    val onClickContactUs: () -> Unit,
    val onClickComplaints: () -> Unit,
    val onClickClose: () -> Unit,
    val isContactUsEnabled: Boolean,
    val isQuabeZaEnabled: Boolean,
    val onClickQuabeZa: () -> Unit,
)
