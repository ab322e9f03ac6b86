package app.chat6

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Represents an exchange of messages between the user and the bot.
 * All messages are held in memory only and are lost after the app is killed
 * */
class ChatThreadViewModel() {

  init {
    chatThreadTag.info("Q_VM_CT_1 QChatThread initialised")
  }

  private val messagesState: MutableStateFlow<List<ChatMessage>> = MutableStateFlow(emptyList())
  val messages: StateFlow<List<ChatMessage>> = messagesState.asStateFlow()

  /**
   * Add new messages to the chat thread.
   * Fires the onAdded callback of each added message with the updated message list
   * */
  fun addMessages(vararg messages: ChatMessage) {
    var currentList: List<ChatMessage>

    // Retries until compareAndSet succeeds, rebuilding from the latest list, so concurrent updates
    // are not lost.
    do {
      currentList = messagesState.value
    } while (!messagesState.compareAndSet(currentList, currentList + messages))

    messages.forEach { message ->
      message.tracker?.let { onAddedCallback ->
        try {
          // Reads the list afresh, so it may include messages added concurrently after this call.
          val currentMessages: List<ChatMessage> = messagesState.value
          onAddedCallback(currentMessages)
        } catch (e: Throwable) {
          // A failing callback is logged, and the remaining messages' callbacks still run.
          chatThreadTag.error(e, "Q_VM_AM_E1 onAdded: Failed to update ChatBusinessHours")
        }
      }
    }
  }

  /**
   * Same retry loop as addMessages, but fires no tracker callbacks.
   */
  fun addMockMessages(mockMiawMessages: List<ChatMessage.Item2>) {
    var currentList: List<ChatMessage>
    do {
      currentList = messagesState.value
    } while (!messagesState.compareAndSet(currentList, currentList + mockMiawMessages))
  }

  /**
   * Clear all messages from the current session
   */
  fun removeAllMessages() {
    val currentSessionMessages = messages.value.getSessionSpecificMessages()
    removeMessages(*currentSessionMessages.toTypedArray())
  }

  /**
   * Remove the given messages from the chat thread
   */
  fun removeMessages(vararg message: ChatMessage): Unit {
    var currentList: List<ChatMessage>
    // Minus removes every occurrence of each given message, compared by equals.
    do {
      currentList = messagesState.value
    } while (!messagesState.compareAndSet(currentList, currentList - message.toList()))
  }
}
