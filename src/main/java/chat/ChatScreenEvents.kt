package chat

import app.chat6.ChatAccount
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.chat6.NavEvent
import app.chat6.PopUpDest

/** The chat screen was resumed ([isResumed]) or came back to the front; [by] names the caller. */
data class ActivityResumed(val by: String, val isResumed: Boolean) : ChatAction

/** The chat screen went to the background. */
data class ActivityStopped(val by: String) : ChatAction

/** The viewed ended chat is let go, so opening it again fetches it anew. */
data class ClearEndedChat(val by: String) : ChatAction

/** The ended chats are let go, so the history list reloads when opened again. */
data class ClearEndedChats(val by: String) : ChatAction

/** The intro has played; it leaves the back stack up to [popUpDestination]. */
data class CompleteIntro(val by: String, val popUpDestination: PopUpDest) : ChatAction

/** Opens the chat history, as the assistant's "view chat history" link does. */
data class OpenChatHistory(val by: String) : ChatAction

/** An account the chat sends the customer to, with the name its click is tracked under. */
data class ChatAccountItem(val chatAccount: ChatAccount, val trackingName: String = "") {
    val account get() = chatAccount.account
}

/** A transfer the chat shows the detail of. */
data class TransferItem(
    val fromAccountName: String?,
    val toAccountName: String?,
    val transferDescription: String?,
    val amount: String?,
)

data class EventOpenAccount(val item: ChatAccountItem, val transactionsCount: Int = 0) : NavEvent
data class EventGotoAccountOverview(val item: ChatAccountItem) : NavEvent
data class EventGotoStatements(val item: ChatAccountItem) : NavEvent
data class EventGotoReports(val item: ChatAccountItem) : NavEvent
data class EventGotoDocuments(val item: ChatAccountItem) : NavEvent
data class EventGotoDirectDebit(val item: ChatAccountItem) : NavEvent
data class EventCloseAccount(val item: ChatAccountItem) : NavEvent
data class EventCloseCreditCard(val item: ChatAccountItem) : NavEvent
data class EventCloseDefaultAccount(val item: ChatAccountItem) : NavEvent
data class EventUpdateContactDetails(val item: ChatAccount) : NavEvent
data class EventGotoTransferDetail(val item: TransferItem) : NavEvent
class EventGotoContactUs : NavEvent

/** A message to show as a toast: [message] itself, or else the string [messageRes]. */
data class EventShowMessage(val message: String? = null, val messageRes: Int? = null) : NavEvent

/** Taps on the assistant's links and account rows are tracked; other messages are not. */
fun ChatMessage.isTrackable(): Boolean =
    this is ChatMessage.ActionMessage || this is ChatMessage.AccountMessage
